/*
 * Product of parameter1 and parameter2, usable wherever a comparison takes an Expression.
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

public class Mul extends BinaryExpression {

    public Mul(Expression parameter1, Expression parameter2) {
        super(parameter1, parameter2);
    }
}
