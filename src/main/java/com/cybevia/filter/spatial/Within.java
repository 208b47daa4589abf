/*
 * Fixes the subtype to WITHIN; property name and geometry pass unchanged to BinarySpatialOperator.
 */
package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class Within extends BinarySpatialOperator {

    public Within(PropertyName propName, Geometry geometry) {
        super(SubType.WITHIN, propName, geometry);
    }
}
