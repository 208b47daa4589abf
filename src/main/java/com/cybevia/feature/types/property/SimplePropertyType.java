/*
 * Declares a non-geometry column with its primitive type, whose getValueClass gives the Java class
 * of its values, e.g. BigInteger for INTEGER.
 */
package com.cybevia.feature.types.property;

import com.cybevia.commons.tom.primitive.PrimitiveType;

import javax.xml.namespace.QName;

public class SimplePropertyType extends PropertyType {

    private final PrimitiveType primitiveType;

    public SimplePropertyType(QName name, String columnName, PrimitiveType primitiveType) {
        super(name, columnName);
        this.primitiveType = primitiveType;
    }

    public PrimitiveType getPrimitiveType() {
        return primitiveType;
    }
}
