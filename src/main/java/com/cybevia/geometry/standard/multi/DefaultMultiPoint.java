/*
 * Collects points under one coordinate system; the varargs members go unchanged to
 * DefaultMultiGeometry, which builds the JTS result from them.
 */
package com.cybevia.geometry.standard.multi;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.primitive.DefaultPoint;

public class DefaultMultiPoint extends DefaultMultiGeometry<DefaultPoint> {

    private static final long serialVersionUID = 1L;

    public DefaultMultiPoint(CRS crs, DefaultPoint... members) {
        super(crs, members);
    }
}
