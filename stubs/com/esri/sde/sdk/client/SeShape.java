/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a shape in a coordinate reference. It holds its geometry as JTS; a new shape is nil (holds none).
 */
package com.esri.sde.sdk.client;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

public class SeShape {

    private final SeCoordinateReference coordRef;

    private Geometry geometry;

    public SeShape(SeCoordinateReference coordRef) {
        this.coordRef = coordRef;
    }

    public SeShape(SeCoordinateReference coordRef, Geometry geometry) {
        this.coordRef = coordRef;
        this.geometry = geometry;
    }

    /**
     * Makes this shape the rectangle of the extent.
     */
    public void generateRectangle(SeExtent extent) throws SeException {
        if (extent.getMinX() > extent.getMaxX() || extent.getMinY() > extent.getMaxY()) {
            throw new SeException("Invalid extent: its minimum lies beyond its maximum");
        }
        geometry = new GeometryFactory().toGeometry(
                new Envelope(extent.getMinX(), extent.getMaxX(), extent.getMinY(), extent.getMaxY()));
    }

    public SeCoordinateReference getCoordRef() {
        return coordRef;
    }

    /**
     * The shape's geometry, or null for a nil shape.
     */
    public Geometry getGeometry() {
        return geometry;
    }
}
