/*
 * Builds a Hibernate Spatial criterion that matches features whose geometry property is spatially
 * equal to an Equals filter's geometry. getParameters maps the filter's property name through the
 * feature type, converts the filter geometry to JTS, sets its SRID from the trailing code of the
 * coordinate system name, and hands both to SpatialRestrictions.eq.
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

public class Equals {
    /**
     * Static helper with no state. The argument must be an Equals operator, because the cast fails
     * with ClassCastException otherwise.
     */
    public static Criterion getParameters(final SpatialOperator spatialOperator, final FeatureType featureType) {
        final com.cybevia.filter.spatial.Equals propEq = (com.cybevia.filter.spatial.Equals) spatialOperator;
        final QName propertyName = propEq.getPropName().getAsQName();
        // Resolves the filter's qualified name through the feature type's declaration into the
        // property name the criterion is built on.
        final String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
        Geometry env = null;

        // The checks run in order against the geometry's runtime class, and only the first
        // matching branch assigns env.
        if (propEq.getGeometry() instanceof DefaultPoint) {
            env = ((DefaultPoint) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultLinearRing) {
            env = ((DefaultLinearRing) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultLineString) {
            env = ((DefaultLineString) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultPolygon) {
            env = ((DefaultPolygon) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultMultiPoint) {
            env = ((DefaultMultiPoint) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultMultiLineString) {
            env = ((DefaultMultiLineString) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultMultiPolygon) {
            env = ((DefaultMultiPolygon) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultEnvelope) {
            env = ((DefaultEnvelope) propEq.getGeometry()).getJTSGeometry();
        } else if (propEq.getGeometry() instanceof DefaultMultiSurface) {
            env = ((DefaultMultiSurface) propEq.getGeometry()).getJTSGeometry();
        }

        String crs = propEq.getGeometry().getCoordinateSystem().getName();

        // if the referenced crs is fully qualified, keep only the code
        // after the last colon
        int cP = crs.lastIndexOf(":");

        // Worked example: "urn:ogc:def:crs:EPSG::4326" has its last colon just before "4326", so
        // only that code remains. Without any colon, lastIndexOf returns -1 and the name is used
        // unchanged.
        if (cP > -1) {
            crs = crs.substring(cP + 1);
        }

        // The stripped code must parse as an int; any other text makes parseInt throw
        // NumberFormatException before a criterion is built.
        env.setSRID(Integer.parseInt(crs));

        return SpatialRestrictions.eq(propName, env);
    }
}
