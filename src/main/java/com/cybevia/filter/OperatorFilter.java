package com.cybevia.filter;

/**
 * A filter made of one operator tree.
 */
public class OperatorFilter implements Filter {

    private final Operator operator;

    public OperatorFilter(Operator operator) {
        this.operator = operator;
    }

    public Operator getOperator() {
        return operator;
    }
}
