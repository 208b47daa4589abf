/*
 * Turns an OGC DWithin predicate into a Hibernate Spatial Criterion rather than an SDE filter. The
 * property is resolved to a column name, and the operand geometry is converted to JTS and given an
 * SRID from its coordinate system name. SpatialRestrictions.distanceWithin then combines these
 * with the distance value, read as a double.
 */
package com.cybevia.commons.orm.sde.filter.spatial;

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

/**
 * The DWithin predicate tests if a geometric attribute lies within a given
 * distance of the given geometry.
 * 
 */
public class DWithin {
    
    /**
     * Build parameters for DWithin filter according to OGC specification.
     * 
     * @param spatialOperator the DWithin operator
     * @param featureType the feature type
     * @return the distance-within criterion
     */ 
    public static Criterion getParameters(SpatialOperator spatialOperator, FeatureType featureType) {
        
        // The operator must be a DWithin, and its property name must be present because getAsQName
        // is called on it directly.
        com.cybevia.filter.spatial.DWithin propDw = (com.cybevia.filter.spatial.DWithin) spatialOperator;
        
        QName propertyName = propDw.getPropName().getAsQName();
        // The resolved name becomes the property argument of the returned criterion.
        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
    
        // As in the other spatial builders in this package, only the listed geometry classes are
        // converted; an unlisted class leaves env null, and setSRID throws NullPointerException.
        Geometry env = null;
        if (propDw.getGeometry() instanceof DefaultPoint){
            env = ((DefaultPoint)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultLinearRing){
            env = ((DefaultLinearRing)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultLineString){
            env = ((DefaultLineString)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultPolygon){
            env = ((DefaultPolygon)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultMultiPoint){
            env = ((DefaultMultiPoint)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultMultiLineString){
            env = ((DefaultMultiLineString)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultMultiPolygon){
            env = ((DefaultMultiPolygon)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultEnvelope){
            env = ((DefaultEnvelope)propDw.getGeometry()).getJTSGeometry();
        } else if (propDw.getGeometry() instanceof DefaultMultiSurface){
            env = ((DefaultMultiSurface)propDw.getGeometry()).getJTSGeometry();
        }
        // A coordinate system named EPSG:4326 gives cP 4 and crs 4326, so the geometry carries
        // SRID 4326; a name with no colon must itself be an integer, or parseInt throws
        // NumberFormatException.
        String crs = propDw.getGeometry().getCoordinateSystem().getName();
        int cP = crs.lastIndexOf(":");
        if (cP > -1) {
            crs = crs.substring(cP+1);
        }
        env.setSRID(Integer.parseInt(crs));
        
        // The distance is passed exactly as getValueAsDouble returns it; no unit conversion is
        // done here, so the criterion receives the raw number.
        return SpatialRestrictions.distanceWithin(propName, env, 
            propDw.getDistance().getValueAsDouble());
    }
}
