/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a layer's extent, a box.
 */
package com.esri.sde.sdk.client;

public class SeExtent {

    private final double minX, minY, maxX, maxY;

    public SeExtent(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public double getMinX() {
        return minX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMaxY() {
        return maxY;
    }
}
