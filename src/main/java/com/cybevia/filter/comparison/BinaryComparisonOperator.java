/*
 * Holds both operands and the case flag for the six equality and ordering comparisons; each
 * subclass only passes its subtype on. Operand order is kept: Example puts the property first and
 * the literal second, so swapping them reverses a less or greater test.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

/**
 * A comparison of two expressions; matchCase tells whether text compares case-sensitively.
 */
public abstract class BinaryComparisonOperator extends ComparisonOperator {

    private final Expression parameter1;

    private final Expression parameter2;

    private final boolean matchCase;

    protected BinaryComparisonOperator(SubType subType, Expression parameter1, Expression parameter2, boolean matchCase) {
        super(subType);
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.matchCase = matchCase;
    }

    public Expression getParameter1() {
        return parameter1;
    }

    public Expression getParameter2() {
        return parameter2;
    }

    public boolean getMatchCase() {
        return matchCase;
    }
}
