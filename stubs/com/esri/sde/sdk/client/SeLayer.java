/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a layer, with its extent and coordinate reference.
 */
package com.esri.sde.sdk.client;

public class SeLayer {

    private final SeExtent extent;

    private final SeCoordinateReference coordRef;

    public SeLayer(SeExtent extent, SeCoordinateReference coordRef) {
        this.extent = extent;
        this.coordRef = coordRef;
    }

    public SeExtent getExtent() {
        return extent;
    }

    public SeCoordinateReference getCoordRef() {
        return coordRef;
    }
}
