/*
 * Constant operand of any type T; Example gives the integer POP bound as the String "1000".
 */
package com.cybevia.filter.expression;

import com.cybevia.filter.Expression;

public class Literal<T> implements Expression {

    private final T value;

    public Literal(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
