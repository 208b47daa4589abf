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

/* This class parses a spatial filter for the EQUAL filter. It then 
 * 1) Generates a new seFilter with the EQUAL SDE filter method 
 * 2) returns the filter to be used in the SDE query
 * */
/**
 * Parses SDE Conditional objects that represent a EQUALS spatial filter and generates a seFilter object.
 * 
 */
public class Equals {
	
	
	/**
	 * Stores the filter properties for the candidate SDE Query. The Equals Spatial operator is applied to this filter.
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
		
		// cast the spatial operator to the equals operator
		com.cybevia.filter.spatial.Equals  propEq = (com.cybevia.filter.spatial.Equals) spatialOperator;
		// The name is only looked up in the feature type; the filter below always targets the
		// feature type's default geometry property, not this one.
		QName propertyName = propEq.getPropName().getAsQName(); 
		
		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
	
		// parse the geometry from the operator	
		Geometry env = null;
		// Extract geometry from the gt2 geometry		
		if (propEq.getGeometry() instanceof DefaultPoint){
			// Each branch converts the operator's geometry to JTS, and the first matching type
			// wins. A geometry of any other type leaves env null, so the SRID step throws a
			// NullPointerException.
			env = ((DefaultPoint)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultLinearRing){
			env = ((DefaultLinearRing)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultLineString){
			env = ((DefaultLineString)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultPolygon){
			env = ((DefaultPolygon)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultMultiPoint){
			env = ((DefaultMultiPoint)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultMultiLineString){
			env = ((DefaultMultiLineString)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultMultiPolygon){
			env = ((DefaultMultiPolygon)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultEnvelope){
			env = ((DefaultEnvelope)propEq.getGeometry()).getJTSGeometry();
		} else if  (propEq.getGeometry() instanceof DefaultMultiSurface){
			env = ((DefaultMultiSurface)propEq.getGeometry()).getJTSGeometry();
		} 
		
		// set the SRID on the geometry
		String crs = propEq.getGeometry().getCoordinateSystem().getName();
		// The text after the last colon is kept: "EPSG:4326" gives "4326", as does
		// "urn:ogc:def:crs:EPSG::4326". Without a colon the whole name is used.
		int cP = crs.lastIndexOf(":");
		if (cP > -1){
			crs = crs.substring(cP + 1);
		} 
		// The kept text must parse as an integer, or NumberFormatException is thrown before the
		// SDE filter is built.
		env.setSRID(Integer.parseInt(crs));
		
		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 15);
		
		// Null when SDEGeometryBuilder failed to build the shape or filter.
		return filter;

	}

}
