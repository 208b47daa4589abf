/*
 * A DWITHIN test: on top of the property and geometry that the base class holds, it stores a
 * distance Measure as given.
 */
package com.cybevia.filter.spatial;

import com.cybevia.commons.uom.Measure;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Geometry;

public class DWithin extends BinarySpatialOperator {

    private final Measure distance;

    public DWithin(PropertyName propName, Geometry geometry, Measure distance) {
        super(SubType.DWITHIN, propName, geometry);
        this.distance = distance;
    }

    public Measure getDistance() {
        return distance;
    }
}
