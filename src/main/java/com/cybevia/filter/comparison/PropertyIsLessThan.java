/*
 * Strict less-than of parameter1 against parameter2; swapping the operands turns it into a
 * greater-than test.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsLessThan extends BinaryComparisonOperator {

    public PropertyIsLessThan(Expression parameter1, Expression parameter2, boolean matchCase) {
        super(SubType.PROPERTY_IS_LESS_THAN, parameter1, parameter2, matchCase);
    }
}
