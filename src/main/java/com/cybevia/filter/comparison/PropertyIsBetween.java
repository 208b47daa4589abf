/*
 * Tests one expression against a lower and an upper boundary, each any Expression, so the bounds
 * may be literals, properties or arithmetic. Unlike the binary comparisons it carries no matchCase
 * flag and is not a BinaryComparisonOperator.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Expression;

public class PropertyIsBetween extends ComparisonOperator {

    private final Expression expression;

    private final Expression lowerBoundary;

    private final Expression upperBoundary;

    public PropertyIsBetween(Expression expression, Expression lowerBoundary, Expression upperBoundary) {
        super(SubType.PROPERTY_IS_BETWEEN);
        this.expression = expression;
        this.lowerBoundary = lowerBoundary;
        this.upperBoundary = upperBoundary;
    }

    public Expression getExpression() {
        return expression;
    }

    public Expression getLowerBoundary() {
        return lowerBoundary;
    }

    public Expression getUpperBoundary() {
        return upperBoundary;
    }
}
