/*
 * Fixes the subtype to DISJOINT; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Disjoint extends BinarySpatialOperator {

    public Disjoint(PropertyName propName, Geometry geometry) {
        super(SubType.DISJOINT, propName, geometry);
    }
}
