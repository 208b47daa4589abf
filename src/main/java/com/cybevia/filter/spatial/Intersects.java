/*
 * Fixes the subtype to INTERSECTS; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Intersects extends BinarySpatialOperator {

    public Intersects(PropertyName propName, Geometry geometry) {
        super(SubType.INTERSECTS, propName, geometry);
    }
}
