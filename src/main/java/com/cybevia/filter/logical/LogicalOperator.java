/*
 * Keeps a logical node's kind and its operands, both fixed when built; getType always answers
 * LOGICAL, leaving getSubType to tell AND, OR and NOT apart.
 */
package com.cybevia.filter.logical;

import com.cybevia.filter.Operator;

/**
 * Combines its child operators.
 */
public abstract class LogicalOperator implements Operator {

    public enum SubType {
        AND, OR, NOT
    }

    private final SubType subType;

    private final Operator[] params;

    protected LogicalOperator(SubType subType, Operator... params) {
        this.subType = subType;
        // Stored uncopied, so getParams returns this same array.
        this.params = params;
    }

    public Type getType() {
        return Type.LOGICAL;
    }

    public SubType getSubType() {
        return subType;
    }

    public Operator[] getParams() {
        return params;
    }
}
