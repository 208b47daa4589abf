/*
 * Builds an ArcSDE SeFilter for an OGC Contains predicate. The operand geometry is converted to
 * JTS according to its concrete class and given an SRID parsed from the end of its coordinate
 * system name. It is then passed, with the layer and feature type, to SDEGeometryBuilder.sdeFilter
 * with final argument 9.
 */
package com.cybevia.commons.orm.sde.filter.spatial;

import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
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

/**
 * The Contains predicate tests if a geometric attribute contains the
 * given geometry.
 * 
 */
public class Contains {
    
    /**
     * Build parameters for Contains filter according to OGC specification.
     * 
     * @param spatialOperator the Contains operator
     * @param featureType the feature type
     * @param seLayer the SDE layer
     * @return the SDE spatial filter
     */
    public static SeFilter getParameters(SpatialOperator spatialOperator, FeatureType featureType, SeLayer seLayer) {
        // The operator must be a Contains, and its property name must be non-null because
        // getAsQName is called on it directly; unlike BBOX, there is no fallback to the default
        // geometry column.
        com.cybevia.filter.spatial.Contains propCt = (com.cybevia.filter.spatial.Contains) spatialOperator;
        QName propertyName = propCt.getPropName().getAsQName();
        OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
        
   
        // The geometry may be a point, ring, line string, polygon, any of the listed multi types
        // or an envelope; any other class leaves env null, so setSRID below throws
        // NullPointerException.
        Geometry env = null;
        if (propCt.getGeometry() instanceof DefaultPoint){
            env = ((DefaultPoint)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultLinearRing){
            env = ((DefaultLinearRing)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultLineString){
            env = ((DefaultLineString)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultPolygon){
            env = ((DefaultPolygon)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultMultiPoint){
            env = ((DefaultMultiPoint)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultMultiLineString){
            env = ((DefaultMultiLineString)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultMultiPolygon){
            env = ((DefaultMultiPolygon)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultEnvelope){
            env = ((DefaultEnvelope)propCt.getGeometry()).getJTSGeometry();
        } else if (propCt.getGeometry() instanceof DefaultMultiSurface){
            env = ((DefaultMultiSurface)propCt.getGeometry()).getJTSGeometry();
        }
        // For a name such as urn:ogc:def:crs:EPSG::3857, lastIndexOf finds the final colon and the
        // SRID becomes 3857; everything before that colon is ignored, so the name must end in an
        // integer code or parseInt throws NumberFormatException.
        String crs = propCt.getGeometry().getCoordinateSystem().getName();
        int cP = crs.lastIndexOf(":");
        if (cP > -1) {
            crs = crs.substring(cP+1);
        }
        env.setSRID(Integer.parseInt(crs));
        
        // The final argument 9 belongs to this predicate, set apart from BBOX, which passes 0, and
        // Crosses, which passes 5.
        return SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 9);
    }
}
