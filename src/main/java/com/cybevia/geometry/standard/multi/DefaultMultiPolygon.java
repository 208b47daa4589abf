package com.cybevia.geometry.standard.multi;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;

/**
 * A multi surface whose members are all polygons.
 */
public class DefaultMultiPolygon extends DefaultMultiSurface {

    private static final long serialVersionUID = 1L;

    public DefaultMultiPolygon(CRS crs, DefaultPolygon... members) {
        super(crs, members);
    }
}
