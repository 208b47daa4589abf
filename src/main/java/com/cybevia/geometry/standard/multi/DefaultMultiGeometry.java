package com.cybevia.geometry.standard.multi;

import com.cybevia.cs.CRS;
import com.cybevia.geometry.standard.AbstractDefaultGeometry;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of member geometries of one kind.
 */
public abstract class DefaultMultiGeometry<T extends AbstractDefaultGeometry> extends AbstractDefaultGeometry {

    private static final long serialVersionUID = 1L;

    private final T[] members;

    protected DefaultMultiGeometry(CRS crs, T[] members) {
        super(crs);
        this.members = members;
    }

    /**
     * The JTS multi geometry of the members' kind (MultiPoint, MultiLineString or MultiPolygon).
     */
    public Geometry getJTSGeometry() {
        List<Geometry> parts = new ArrayList<Geometry>();
        for (T member : members) {
            parts.add(member.getJTSGeometry());
        }
        return FACTORY.buildGeometry(parts);
    }
}
