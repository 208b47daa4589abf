/*
 * Fixes the subtype to CONTAINS; property name and geometry pass unchanged to
 * BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Contains extends BinarySpatialOperator {

    public Contains(PropertyName propName, Geometry geometry) {
        super(SubType.CONTAINS, propName, geometry);
    }
}
