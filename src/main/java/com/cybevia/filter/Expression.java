package com.cybevia.filter;

/**
 * An operand of a comparison: a property name, a literal or an arithmetic expression.
 */
public interface Expression {

}
