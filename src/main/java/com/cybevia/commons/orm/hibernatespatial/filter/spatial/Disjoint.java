/*
 * Builds a Hibernate Spatial criterion that matches features whose geometry property shares no
 * point with a Disjoint filter's geometry. getParameters resolves the filter's property against
 * the feature type, converts the filter geometry to JTS, tags it with an SRID parsed from its
 * coordinate system name, and passes both to SpatialRestrictions.disjoint.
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

public class Disjoint {
    /**
     * Static and stateless. The operator must really be a Disjoint, or the cast below throws
     * ClassCastException, and the feature type must declare the property the filter names.
     */
    public static Criterion getParameters(final SpatialOperator spatialOperator, final FeatureType featureType) {
        final com.cybevia.filter.spatial.Disjoint propDj = (com.cybevia.filter.spatial.Disjoint) spatialOperator;
        final QName propertyName = propDj.getPropName().getAsQName();
        // The filter's QName is looked up in the feature type and turned into the property name
        // the Hibernate criterion will reference.
        final String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
        Geometry env = null;

        // Each geometry class has its own getJTSGeometry, so the runtime type is tested branch by
        // branch and the first check that matches wins.
        if (propDj.getGeometry() instanceof DefaultPoint) {
            env = ((DefaultPoint) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultLinearRing) {
            env = ((DefaultLinearRing) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultLineString) {
            env = ((DefaultLineString) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultPolygon) {
            env = ((DefaultPolygon) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultMultiPoint) {
            env = ((DefaultMultiPoint) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultMultiLineString) {
            env = ((DefaultMultiLineString) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultMultiPolygon) {
            env = ((DefaultMultiPolygon) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultEnvelope) {
            env = ((DefaultEnvelope) propDj.getGeometry()).getJTSGeometry();
        } else if (propDj.getGeometry() instanceof DefaultMultiSurface) {
            env = ((DefaultMultiSurface) propDj.getGeometry()).getJTSGeometry();
        }

        String crs = propDj.getGeometry().getCoordinateSystem().getName();

        // if the referenced crs is fully qualified, keep only the code
        // after the last colon
        int cP = crs.lastIndexOf(":");

        // Worked example: for "EPSG:4326" the last colon is at index 4, so crs becomes "4326". A
        // name with no colon, such as "4326", gives -1 and is kept whole.
        if (cP > -1) {
            crs = crs.substring(cP + 1);
        }

        // parseInt throws NumberFormatException unless the remaining text is a plain integer, so
        // the coordinate system name has to end in a numeric code.
        env.setSRID(Integer.parseInt(crs));

        return SpatialRestrictions.disjoint(propName, env);
    }
}
