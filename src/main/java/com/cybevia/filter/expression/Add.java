/*
 * Sum of two operands; BinaryExpression holds them, and this class fixes the operation.
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

public class Add extends BinaryExpression {

    public Add(Expression parameter1, Expression parameter2) {
        super(parameter1, parameter2);
    }
}
