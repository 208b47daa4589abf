/*
 * Fixes the subtype to OVERLAPS; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Overlaps extends BinarySpatialOperator {

    public Overlaps(PropertyName propName, Geometry geometry) {
        super(SubType.OVERLAPS, propName, geometry);
    }
}
