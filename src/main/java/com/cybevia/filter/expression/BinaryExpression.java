/*
 * Stores the two operands that Add, Sub, Mul and Div share. The operands are Expressions
 * themselves, so arithmetic nests, e.g. Add(Mul(a, b), c) for a*b+c.
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

/**
 * An arithmetic expression of two operands.
 */
public abstract class BinaryExpression implements Expression {

    private final Expression parameter1;

    private final Expression parameter2;

    protected BinaryExpression(Expression parameter1, Expression parameter2) {
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
    }

    public Expression getParameter1() {
        return parameter1;
    }

    public Expression getParameter2() {
        return parameter2;
    }
}
