/*
 * Base for spatial tests that pair one property name with one literal geometry: subclasses only
 * choose the SubType, and both values are stored as given, with no null check.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

/**
 * A spatial relation between a geometry property and a given geometry.
 */
public abstract class BinarySpatialOperator extends SpatialOperator {

    private final PropertyName propName;

    private final Geometry geometry;

    protected BinarySpatialOperator(SubType subType, PropertyName propName, Geometry geometry) {
        super(subType);
        this.propName = propName;
        this.geometry = geometry;
    }

    public PropertyName getPropName() {
        return propName;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
