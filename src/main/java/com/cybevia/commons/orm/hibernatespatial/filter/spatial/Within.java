/*
 * Builds a Hibernate Spatial criterion that matches features whose geometry property lies within a
 * Within filter's geometry. getParameters resolves the property name from the feature type,
 * converts the filter geometry to JTS, sets its SRID from the code after the last colon of the
 * coordinate system name, and returns SpatialRestrictions.within.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.spatial;

import com.cybevia.commons.orm.hibernatespatial.filter.comparison.OperatorParser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.spatial.SpatialOperator;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.geometry.standard.multi.DefaultMultiLineString;
import com.cybevia.geometry.standard.multi.DefaultMultiPoint;
import com.cybevia.geometry.standard.multi.DefaultMultiPolygon;
import com.cybevia.geometry.standard.multi.DefaultMultiSurface;
import com.cybevia.geometry.standard.primitive.DefaultLineString;
import com.cybevia.geometry.standard.primitive.DefaultLinearRing;
import com.cybevia.geometry.standard.primitive.DefaultPoint;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;
import com.vividsolutions.jts.geom.Geometry;

import javax.xml.namespace.QName;

import org.hibernate.criterion.Criterion;
import org.hibernatespatial.criterion.SpatialRestrictions;

public class Within {
    /**
     * Static and stateless. The operator must be a Within, since any other SpatialOperator makes
     * the cast throw ClassCastException.
     */
    public static Criterion getParameters(final SpatialOperator spatialOperator, final FeatureType featureType) {
        final com.cybevia.filter.spatial.Within propWt = (com.cybevia.filter.spatial.Within) spatialOperator;
        final QName propertyName = propWt.getPropName().getAsQName();
        // The feature type's declaration for the filter's QName yields the property name that the
        // Hibernate criterion is built against.
        final String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
        Geometry env = null;

        // The runtime type is tested in a fixed order against each supported geometry class, and
        // only the first match supplies the JTS geometry.
        if (propWt.getGeometry() instanceof DefaultPoint) {
            env = ((DefaultPoint) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultLinearRing) {
            env = ((DefaultLinearRing) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultLineString) {
            env = ((DefaultLineString) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultPolygon) {
            env = ((DefaultPolygon) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultMultiPoint) {
            env = ((DefaultMultiPoint) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultMultiLineString) {
            env = ((DefaultMultiLineString) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultMultiPolygon) {
            env = ((DefaultMultiPolygon) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultEnvelope) {
            env = ((DefaultEnvelope) propWt.getGeometry()).getJTSGeometry();
        } else if (propWt.getGeometry() instanceof DefaultMultiSurface) {
            env = ((DefaultMultiSurface) propWt.getGeometry()).getJTSGeometry();
        }

        String crs = propWt.getGeometry().getCoordinateSystem().getName();

        // if the referenced crs is fully qualified, keep only the code
        // after the last colon
        int cP = crs.lastIndexOf(":");

        // Worked example: for "EPSG:4326" the last colon sits at index 4, so crs becomes "4326". A
        // colon-free name gives cP of -1 and is left whole.
        if (cP > -1) {
            crs = crs.substring(cP + 1);
        }

        // The code left after stripping must parse as an int, or parseInt throws
        // NumberFormatException before the restriction is created.
        env.setSRID(Integer.parseInt(crs));

        return SpatialRestrictions.within(propName, env);
    }
}
