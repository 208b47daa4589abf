/*
 * Fixes the subtype to CROSSES; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Crosses extends BinarySpatialOperator {

    public Crosses(PropertyName propName, Geometry geometry) {
        super(SubType.CROSSES, propName, geometry);
    }
}
