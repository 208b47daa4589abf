/*
 * A NOT node: its single operand reaches the base as a one-element array.
 */
package com.cybevia.filter.logical;

import com.cybevia.filter.Operator;

public class Not extends LogicalOperator {

    public Not(Operator param) {
        super(SubType.NOT, param);
    }
}
