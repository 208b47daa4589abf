/*
 * Collects line strings under one coordinate system; the varargs members go unchanged to
 * DefaultMultiGeometry, which builds the JTS result from them.
 */
package com.cybevia.geometry.standard.multi;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.primitive.DefaultLineString;

public class DefaultMultiLineString extends DefaultMultiGeometry<DefaultLineString> {

    private static final long serialVersionUID = 1L;

    public DefaultMultiLineString(CRS crs, DefaultLineString... members) {
        super(crs, members);
    }
}
