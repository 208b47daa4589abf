/*
 * Fixes the subtype to EQUALS; property name and geometry pass unchanged to BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Equals extends BinarySpatialOperator {

    public Equals(PropertyName propName, Geometry geometry) {
        super(SubType.EQUALS, propName, geometry);
    }
}
