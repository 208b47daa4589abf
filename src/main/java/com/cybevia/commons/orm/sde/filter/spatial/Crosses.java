/*
 * Builds an ArcSDE SeFilter for an OGC Crosses predicate. The operand geometry is turned into a
 * JTS Geometry with an SRID and passed to SDEGeometryBuilder.sdeFilter with final argument 5.
 * Apart from the operator cast and that constant, the steps match Contains in this package.
 */
package com.cybevia.commons.orm.sde.filter.spatial;

import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.OperatorParser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.expression.PropertyName;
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

/**
 * The Crosses predicate tests if a geometric attribute crosses the
 * given geometry.
 * 
 */
public class Crosses {
    
    /**
     * Build parameters for Crosses filter according to OGC specification.
     * 
     * @param spatialOperator the Crosses operator
     * @param featureType the feature type
     * @param seLayer the SDE layer
     * @return the SDE spatial filter
     */
    public static SeFilter getParameters(SpatialOperator spatialOperator, FeatureType featureType, SeLayer seLayer) {
        // The cast requires a Crosses operator, and getPropName must return a property, since
        // getAsQName is called on it without a null check.
        com.cybevia.filter.spatial.Crosses propCr = (com.cybevia.filter.spatial.Crosses) spatialOperator;
        PropertyName propertyName = propCr.getPropName();
        OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));
        
        // Nine geometry classes are accepted; a geometry of any other class leaves env null, and
        // the setSRID call below then throws NullPointerException.
        Geometry env = null;
        if (propCr.getGeometry() instanceof DefaultPoint){
            env = ((DefaultPoint)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultLinearRing){
            env = ((DefaultLinearRing)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultLineString){
            env = ((DefaultLineString)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultPolygon){
            env = ((DefaultPolygon)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultMultiPoint){
            env = ((DefaultMultiPoint)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultMultiLineString){
            env = ((DefaultMultiLineString)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultMultiPolygon){
            env = ((DefaultMultiPolygon)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultEnvelope){
            env = ((DefaultEnvelope)propCr.getGeometry()).getJTSGeometry();
        } else if (propCr.getGeometry() instanceof DefaultMultiSurface){
            env = ((DefaultMultiSurface)propCr.getGeometry()).getJTSGeometry();
        }
        // The coordinate system name is cut after its last colon and parsed as an int: EPSG:2154
        // yields index 4 and SRID 2154. If getCoordinateSystem returns null, getName throws
        // NullPointerException before any parsing.
        String crs = propCr.getGeometry().getCoordinateSystem().getName();
        int cP = crs.lastIndexOf(":");
        if (cP > -1) {
            crs = crs.substring(cP+1);
        }
        // setSRID changes the geometry object returned by getJTSGeometry, so the SRID travels with
        // it into the filter.
        env.setSRID(Integer.parseInt(crs));
        
        // The final argument 5 is specific to Crosses; Contains passes 9 and BBOX passes 0 to the
        // same builder.
        return SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 5);
        
    }
    
}
