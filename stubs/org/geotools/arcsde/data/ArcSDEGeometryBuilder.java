/*
 * Stand-in for the ArcSDE plugin of GeoTools (not served by any registry):
 * turns ArcSDE shapes into JTS geometries of one class, and back.
 */
package org.geotools.arcsde.data;

import com.esri.sde.sdk.client.SeCoordinateReference;
import com.esri.sde.sdk.client.SeShape;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.geotools.arcsde.ArcSdeException;
import org.geotools.data.DataSourceException;

public class ArcSDEGeometryBuilder {

    private final Class<?> geometryClass;

    private ArcSDEGeometryBuilder(Class<?> geometryClass) {
        this.geometryClass = geometryClass;
    }

    public static ArcSDEGeometryBuilder builderFor(Class<?> geometryClass) {
        return new ArcSDEGeometryBuilder(geometryClass);
    }

    /**
     * The shape's geometry, made with the factory.
     */
    public Geometry construct(SeShape shape, GeometryFactory geometryFactory) throws DataSourceException {
        if (shape.getGeometry() == null || !geometryClass.isInstance(shape.getGeometry())) {
            throw new DataSourceException("The shape holds no " + geometryClass.getSimpleName());
        }
        return geometryFactory.createGeometry(shape.getGeometry());
    }

    /**
     * A shape in the coordinate reference holding the geometry; nil for an empty geometry.
     */
    public SeShape constructShape(Geometry geometry, SeCoordinateReference coordRef) throws ArcSdeException {
        if (!geometryClass.isInstance(geometry)) {
            throw new ArcSdeException("Not a " + geometryClass.getSimpleName() + ": " + geometry.getGeometryType());
        }
        return geometry.isEmpty() ? new SeShape(coordRef) : new SeShape(coordRef, geometry);
    }
}
