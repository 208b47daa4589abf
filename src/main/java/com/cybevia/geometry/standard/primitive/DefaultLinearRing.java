package com.cybevia.geometry.standard.primitive;

import com.cybevia.cs.CRS;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LinearRing;

/**
 * A closed line string: its first and last coordinates are the same.
 */
public class DefaultLinearRing extends DefaultLineString {

    private static final long serialVersionUID = 1L;

    public DefaultLinearRing(CRS crs, Coordinate... coordinates) {
        super(crs, coordinates);
    }

    public LinearRing getJTSGeometry() {
        return FACTORY.createLinearRing(coordinates);
    }
}
