/*
 * Converts an OGC BBOX filter into an ArcSDE SeFilter for a given layer. The requested box may
 * arrive as an envelope or as any of several geometry classes; it is turned into a JTS Geometry
 * and stamped with an SRID taken from the numeric tail of its coordinate system name. The geometry
 * is then handed to SDEGeometryBuilder.sdeFilter with final argument 0. Contains, Crosses and
 * DWithin in this package follow the same conversion steps and differ in the operand they read and
 * in what they build from it.
 */
package com.cybevia.commons.orm.sde.filter.spatial;

import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
import com.cybevia.commons.orm.sde.filter.comparison.OperatorParser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.spatial.SpatialOperator;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.geometry.standard.multi.DefaultMultiLineString;
import com.cybevia.geometry.standard.multi.DefaultMultiPoint;
import com.cybevia.geometry.standard.multi.DefaultMultiPolygon;
import com.cybevia.geometry.standard.multi.DefaultMultiSurface;
import com.cybevia.geometry.standard.primitive.DefaultLineString;
import com.cybevia.geometry.standard.primitive.DefaultLinearRing;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;
import com.vividsolutions.jts.geom.Geometry;

import javax.xml.namespace.QName;

/**
 * The BBOX predicate test if the bounding box of a feature's geometric attribute is
 * graphically contained within a given bounding box.
 * 
 */
public class BBOX {
    
    /**
     * Build parameters for BBOX filter according to OGC specification.
     * 
     * @param spatialOperator the BBOX operator
     * @param featureType the feature type
     * @param seLayer the SDE layer
     * @return the SDE envelope filter
     */
    public static SeFilter getParameters(SpatialOperator spatialOperator, FeatureType featureType, SeLayer seLayer) {
        
        // The operator must be a BBOX; other SpatialOperator types fail this cast with
        // ClassCastException.
        com.cybevia.filter.spatial.BBOX propBbox = (com.cybevia.filter.spatial.BBOX) spatialOperator;
        
        String propName = null;
        
        PropertyName pn = propBbox.getPropName();
        if (pn == null){
            GeometryPropertyType gpt = featureType.getDefaultGeometryPropertyDeclaration();
            propName = gpt.getColumnName();
        } else {
            QName propertyName = pn.getAsQName();
            propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
        }
         
        // Each branch asks the concrete geometry class for its JTS form; if the box is none of the
        // listed classes, env stays null and the setSRID call below throws NullPointerException.
        Geometry env = null;
        if (propBbox.getBoundingBox() instanceof DefaultEnvelope){
            env = ((DefaultEnvelope)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultLinearRing){
            env = ((DefaultLinearRing)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultLineString){
            env = ((DefaultLineString)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultPolygon){
            env = ((DefaultPolygon)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultMultiPoint){
            env = ((DefaultMultiPoint)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultMultiLineString){
            env = ((DefaultMultiLineString)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultMultiPolygon){
            env = ((DefaultMultiPolygon)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultEnvelope){
            env = ((DefaultEnvelope)propBbox.getBoundingBox()).getJTSGeometry();
        } else if (propBbox.getBoundingBox() instanceof DefaultMultiSurface){
            env = ((DefaultMultiSurface)propBbox.getBoundingBox()).getJTSGeometry();
        }
        // The SRID is the text after the last colon of the coordinate system name: a name of
        // EPSG:4326 gives lastIndexOf 4, substring 4326 and SRID 4326. A name with no colon is
        // parsed whole, and non-numeric text throws NumberFormatException.
        String crs = propBbox.getBoundingBox().getCoordinateSystem().getName();
        int cP = crs.lastIndexOf(":");
        if (cP > -1) {
            crs = crs.substring(cP+1);
        }
        env.setSRID(Integer.parseInt(crs));

        // The geometry, layer and feature type go to the shared SDE builder; the final argument is
        // 0 here, while Contains passes 9 and Crosses passes 5 to the same method.
        return SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 0);
    }
}
