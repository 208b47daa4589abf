/*
 * Strict greater-than; for POP over 1000, Example passes the property first and the literal "1000"
 * second.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsGreaterThan extends BinaryComparisonOperator {

    public PropertyIsGreaterThan(Expression parameter1, Expression parameter2, boolean matchCase) {
        super(SubType.PROPERTY_IS_GREATER_THAN, parameter1, parameter2, matchCase);
    }
}
