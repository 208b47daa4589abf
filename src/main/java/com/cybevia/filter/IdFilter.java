package com.cybevia.filter;

import java.util.Set;

/**
 * Selects features by their ids, written "<type local name>-<gid>".
 */
public class IdFilter implements Filter {

    private final Set<String> matchingIds;

    public IdFilter(Set<String> matchingIds) {
        this.matchingIds = matchingIds;
    }

    public Set<String> getMatchingIds() {
        return matchingIds;
    }
}
