/*
 * Fixes the subtype to TOUCHES; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Touches extends BinarySpatialOperator {

    public Touches(PropertyName propName, Geometry geometry) {
        super(SubType.TOUCHES, propName, geometry);
    }
}
