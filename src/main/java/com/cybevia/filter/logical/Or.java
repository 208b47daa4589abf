/*
 * An OR node over any number of operands; passing none gives an empty array.
 */
package com.cybevia.filter.logical;

import com.cybevia.filter.Operator;

public class Or extends LogicalOperator {

    public Or(Operator... params) {
        super(SubType.OR, params);
    }
}
