/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a filter that keeps the features whose shape in the spatial column stands in the method's
 * relation to the filter shape.
 */
package com.esri.sde.sdk.client;

public class SeShapeFilter extends SeFilter {

    private final String table;

    private final String spatialColumn;

    private final SeShape shape;

    private final int method;

    public SeShapeFilter(String table, String spatialColumn, SeShape shape, int method) {
        this.table = table;
        this.spatialColumn = spatialColumn;
        this.shape = shape;
        this.method = method;
    }

    public String getTable() {
        return table;
    }

    public String getSpatialColumn() {
        return spatialColumn;
    }

    public SeShape getShape() {
        return shape;
    }

    public int getMethod() {
        return method;
    }
}
