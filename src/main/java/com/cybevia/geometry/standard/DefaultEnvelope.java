package com.cybevia.geometry.standard;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.Envelope;
import com.vividsolutions.jts.geom.Geometry;

public class DefaultEnvelope extends AbstractDefaultGeometry implements Envelope {

    private static final long serialVersionUID = 1L;

    private final double minX, minY, maxX, maxY;

    public DefaultEnvelope(CRS crs, double minX, double minY, double maxX, double maxY) {
        super(crs);
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * The box as a polygon (a point or a line where it has no area).
     */
    public Geometry getJTSGeometry() {
        return FACTORY.toGeometry(new com.vividsolutions.jts.geom.Envelope(minX, maxX, minY, maxY));
    }
}
