/*
 * Conjunction of any number of operators, tagged with LogicalOperator's AND subtype.
 */
package com.cybevia.filter.logical;

import com.cybevia.filter.Operator;

public class And extends LogicalOperator {

    public And(Operator... params) {
        super(SubType.AND, params);
    }
}
