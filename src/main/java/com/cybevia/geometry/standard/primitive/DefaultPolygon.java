/*
 * A polygon made of one outer ring and any number of holes, all DefaultLinearRings; getJTSGeometry
 * turns each ring into a JTS LinearRing and hands them to the shared factory.
 */
package com.cybevia.geometry.standard.primitive;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.AbstractDefaultGeometry;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

public class DefaultPolygon extends AbstractDefaultGeometry {

    private static final long serialVersionUID = 1L;

    private final DefaultLinearRing exteriorRing;

    private final DefaultLinearRing[] interiorRings;

    public DefaultPolygon(CRS crs, DefaultLinearRing exteriorRing, DefaultLinearRing... interiorRings) {
        super(crs);
        this.exteriorRing = exteriorRing;
        this.interiorRings = interiorRings;
    }

    public Polygon getJTSGeometry() {
        // One slot for each interior ring, converted in the given order; with no holes the varargs
        // array is empty, so the loop does nothing and the JTS polygon has no holes.
        LinearRing[] holes = new LinearRing[interiorRings.length];
        for (int i = 0; i < holes.length; i++) {
            holes[i] = interiorRings[i].getJTSGeometry();
        }
        return FACTORY.createPolygon(exteriorRing.getJTSGeometry(), holes);
    }
}
