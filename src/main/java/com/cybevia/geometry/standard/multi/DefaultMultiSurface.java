/*
 * Members are polygons; DefaultMultiPolygon extends this class with the same member type, so both
 * build their JTS result the same way.
 */
package com.cybevia.geometry.standard.multi;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;

public class DefaultMultiSurface extends DefaultMultiGeometry<DefaultPolygon> {

    private static final long serialVersionUID = 1L;

    public DefaultMultiSurface(CRS crs, DefaultPolygon... members) {
        super(crs, members);
    }
}
