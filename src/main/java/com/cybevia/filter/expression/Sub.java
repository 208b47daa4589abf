/*
 * Difference of parameter1 minus parameter2; swapping the operands changes the sign of the result.
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

public class Sub extends BinaryExpression {

    public Sub(Expression parameter1, Expression parameter2) {
        super(parameter1, parameter2);
    }
}
