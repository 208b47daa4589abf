/*
 * A two-dimensional point: x and y are kept as doubles, and each getJTSGeometry call wraps them in
 * a new JTS Coordinate and Point, so the result carries no z value.
 */
package com.cybevia.geometry.standard.primitive;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.AbstractDefaultGeometry;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Point;

public class DefaultPoint extends AbstractDefaultGeometry {

    private static final long serialVersionUID = 1L;

    private final double x, y;

    public DefaultPoint(CRS crs, double x, double y) {
        super(crs);
        this.x = x;
        this.y = y;
    }

    public Point getJTSGeometry() {
        return FACTORY.createPoint(new Coordinate(x, y));
    }
}
