/*
 * Tests whether a property has no value; it holds just a property name, so it takes no second
 * operand or case flag.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.expression.PropertyName;

public class PropertyIsNull extends ComparisonOperator {

    private final PropertyName propertyName;

    public PropertyIsNull(PropertyName propertyName) {
        super(SubType.PROPERTY_IS_NULL);
        this.propertyName = propertyName;
    }

    public PropertyName getPropertyName() {
        return propertyName;
    }
}
