/*
 * Quotient: parameter1 is the dividend and parameter2 the divisor, so order matters.
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

public class Div extends BinaryExpression {

    public Div(Expression parameter1, Expression parameter2) {
        super(parameter1, parameter2);
    }
}
