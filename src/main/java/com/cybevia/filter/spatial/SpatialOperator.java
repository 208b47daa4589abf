/*
 * Root of the spatial operators: getType always answers SPATIAL, and the SubType that each
 * subclass passes to the constructor names which of the eleven listed relations is meant.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.Operator;

public abstract class SpatialOperator implements Operator {

    public enum SubType {
        EQUALS, DISJOINT, TOUCHES, WITHIN, OVERLAPS, CROSSES, INTERSECTS, CONTAINS, DWITHIN, BEYOND, BBOX
    }

    private final SubType subType;

    protected SpatialOperator(SubType subType) {
        this.subType = subType;
    }

    public Type getType() {
        return Type.SPATIAL;
    }

    public SubType getSubType() {
        return subType;
    }
}
