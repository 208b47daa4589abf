/*
 * A line string over JTS coordinates: the array is kept as given, not copied, and each
 * getJTSGeometry call builds a new JTS LineString from it with the shared factory.
 */
package com.cybevia.geometry.standard.primitive;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.AbstractDefaultGeometry;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LineString;

public class DefaultLineString extends AbstractDefaultGeometry {

    private static final long serialVersionUID = 1L;

    /**
     * Protected so that DefaultLinearRing can build a ring from the same coordinates.
     */
    protected final Coordinate[] coordinates;

    public DefaultLineString(CRS crs, Coordinate... coordinates) {
        super(crs);
        this.coordinates = coordinates;
    }

    public LineString getJTSGeometry() {
        return FACTORY.createLineString(coordinates);
    }
}
