package com.cybevia.feature.types.property;

import javax.xml.namespace.QName;

/**
 * The declaration of a feature type's property, stored in a table column.
 */
public abstract class PropertyType {

    private final QName name;

    private final String columnName;

    protected PropertyType(QName name, String columnName) {
        this.name = name;
        this.columnName = columnName;
    }

    public QName getName() {
        return name;
    }

    public String getColumnName() {
        return columnName;
    }
}
