/*
 * Less-than-or-equal of parameter1 against parameter2; it mirrors PropertyIsGreaterThanOrEqualTo
 * with the operands swapped.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsLessThanOrEqualTo extends BinaryComparisonOperator {

    public PropertyIsLessThanOrEqualTo(Expression parameter1, Expression parameter2, boolean matchCase) {
        super(SubType.PROPERTY_IS_LESS_THAN_OR_EQUAL_TO, parameter1, parameter2, matchCase);
    }
}
