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

/* This class parses a spatial filter for the Within filter. It then 
 * 1) Generates a new seFilter with the within SDE filter method 
 * 2) returns the filter to be used in the SDE query
 * */
/**
 * Parses SDE Conditional objects that represent a Within spatial filter and generates a seFilter object.
 * 
 */
public class Within {
	/**
	 * Stores the filter properties for the candidate SDE Query. The Within Spatial operator is applied to this filter.
	 * 
	 * @param spatialOperator The spatial operator object for parsing into the SDE Filter method.
	 * 
	 * @param featureType - The FeatureType class represents the schema declaration for the SDE table. It stores information about the attributes
	 * along with datatypes,names,etc. 
	 * @param seLayer - The SDE layer object
	 * @return a populated SeFilter that will be used in the SDE Query
	 */
	public static  SeFilter getParameters(SpatialOperator spatialOperator,FeatureType featureType, SeLayer seLayer){
		// Definitions
		SeFilter filter = null;
		
		// cast the spatial operator to the within operator
		com.cybevia.filter.spatial.Within  propWt = (com.cybevia.filter.spatial.Within) spatialOperator;
		// The name is only looked up in the feature type here; the filter built below always
		// targets the feature type's default geometry property.
		QName propertyName = propWt.getPropName().getAsQName(); 
		
		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
		
		// parse the geometry from the operator	
		Geometry env = null;
		// Extract geometry from the gt2 geometry		
		if (propWt.getGeometry() instanceof DefaultPoint){
			// Each branch converts the operator's geometry to JTS, and the first matching type
			// wins. Any other geometry type leaves env null, so setting the SRID throws a
			// NullPointerException.
			env = ((DefaultPoint)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultLinearRing){
			env = ((DefaultLinearRing)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultLineString){
			env = ((DefaultLineString)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultPolygon){
			env = ((DefaultPolygon)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultMultiPoint){
			env = ((DefaultMultiPoint)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultMultiLineString){
			env = ((DefaultMultiLineString)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultMultiPolygon){
			env = ((DefaultMultiPolygon)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultEnvelope){
			env = ((DefaultEnvelope)propWt.getGeometry()).getJTSGeometry();
		} else if  (propWt.getGeometry() instanceof DefaultMultiSurface){
			env = ((DefaultMultiSurface)propWt.getGeometry()).getJTSGeometry();
		} 
		
		// set the SRID on the geometry
		String crs = propWt.getGeometry().getCoordinateSystem().getName();
		// Keeps what follows the last colon: "EPSG:4326" gives "4326", and
		// "urn:ogc:def:crs:EPSG::4326" gives "4326" as well. A name without a colon is kept whole.
		int cP = crs.lastIndexOf(":");
		if (cP > -1){
			crs = crs.substring(cP + 1);
		} 
		// The kept text must be an integer, otherwise NumberFormatException is thrown before any
		// SDE work.
		env.setSRID(Integer.parseInt(crs) );
		
		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 10);
		
		// May be null, because SDEGeometryBuilder returns null on any SDE failure.
		return filter;
	}
}
