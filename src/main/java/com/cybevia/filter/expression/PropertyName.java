package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

import javax.xml.namespace.QName;

/**
 * A property reference, kept both as written (e.g. "sf:NAME") and as a qualified name.
 */
public class PropertyName implements Expression {

    private final String propertyName;

    private final QName qName;

    public PropertyName(String propertyName, QName qName) {
        this.propertyName = propertyName;
        this.qName = qName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public QName getAsQName() {
        return qName;
    }
}
