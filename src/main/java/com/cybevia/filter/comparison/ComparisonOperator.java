/*
 * Base of every comparison node: getType is always COMPARISON, and the SubType set by each
 * subclass constructor tells which test it is. Like, null and between extend it directly, without
 * the two-operand fields.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.Operator;

public abstract class ComparisonOperator implements Operator {

    public enum SubType {
        PROPERTY_IS_EQUAL_TO, PROPERTY_IS_NOT_EQUAL_TO, PROPERTY_IS_LESS_THAN, PROPERTY_IS_GREATER_THAN,
        PROPERTY_IS_LESS_THAN_OR_EQUAL_TO, PROPERTY_IS_GREATER_THAN_OR_EQUAL_TO, PROPERTY_IS_LIKE,
        PROPERTY_IS_NULL, PROPERTY_IS_BETWEEN
    }

    private final SubType subType;

    protected ComparisonOperator(SubType subType) {
        this.subType = subType;
    }

    public Type getType() {
        return Type.COMPARISON;
    }

    public SubType getSubType() {
        return subType;
    }
}
