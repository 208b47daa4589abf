package com.cybevia.geometry.standard;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.io.Serializable;

/**
 * A geometry in a coordinate system that can give the JTS geometry of its own coordinates.
 */
public abstract class AbstractDefaultGeometry implements Geometry, Serializable {

    private static final long serialVersionUID = 1L;

    protected static final GeometryFactory FACTORY = new GeometryFactory();

    private final CRS crs;

    protected AbstractDefaultGeometry(CRS crs) {
        this.crs = crs;
    }

    public CRS getCoordinateSystem() {
        return crs;
    }

    public abstract com.vividsolutions.jts.geom.Geometry getJTSGeometry();
}
