package com.cybevia.filter;

/**
 * A node of a filter's operator tree.
 */
public interface Operator {

    enum Type {
        COMPARISON, LOGICAL, SPATIAL
    }

    Type getType();
}
