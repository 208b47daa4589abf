/*
 * Greater-than-or-equal of parameter1 against parameter2; unlike PropertyIsGreaterThan, equal
 * values such as POP 1000 against 1000 also match.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsGreaterThanOrEqualTo extends BinaryComparisonOperator {

    public PropertyIsGreaterThanOrEqualTo(Expression parameter1, Expression parameter2, boolean matchCase) {
        super(SubType.PROPERTY_IS_GREATER_THAN_OR_EQUAL_TO, parameter1, parameter2, matchCase);
    }
}
