package com.cybevia.filter;

/**
 * A query filter: either an {@link IdFilter} or an {@link OperatorFilter}.
 */
public interface Filter {

}
