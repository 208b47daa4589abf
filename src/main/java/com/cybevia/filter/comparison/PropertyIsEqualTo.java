/*
 * Equality of parameter1 and parameter2; with matchCase false, text compares without regard to
 * case.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsEqualTo extends BinaryComparisonOperator {

    public PropertyIsEqualTo(Expression parameter1, Expression parameter2, boolean matchCase) {
        super(SubType.PROPERTY_IS_EQUAL_TO, parameter1, parameter2, matchCase);
    }
}
