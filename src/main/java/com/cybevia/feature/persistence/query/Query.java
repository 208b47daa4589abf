/*
 * Carries the filter a feature query applies, as both criterion parsers read it.
 */
package com.cybevia.feature.persistence.query;

import com.cybevia.filter.Filter;

public class Query {

    private final Filter filter;

    public Query(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
