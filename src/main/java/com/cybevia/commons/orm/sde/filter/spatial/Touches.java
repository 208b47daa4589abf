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

/* This class parses a spatial filter for the TOUCHES filter. It then 
 * 1) Generates a new seFilter with the TOUCHES SDE filter method 
 * 2) returns the filter to be used in the SDE query
 * */
/**
 * Parses SDE Conditional objects that represent a TOUCHES spatial filter and generates a seFilter object.
 * 
 */
public class Touches {

	/**
	 * Stores the filter properties for the candidate SDE Query. The Touches Spatial operator is applied to this filter.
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
		
		// cast the spatial operator to the touches operator
		com.cybevia.filter.spatial.Touches  propTc = (com.cybevia.filter.spatial.Touches) spatialOperator;
		// The property is only looked up in the feature type; the filter always targets the
		// feature type's default geometry property, not the named one.
		QName propertyName = propTc.getPropName().getAsQName(); 
		
		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
		
		// parse the geometry from the operator	
		Geometry env = null;
		// Extract geometry from the gt2 geometry		
		if (propTc.getGeometry() instanceof DefaultPoint){
			// The first matching type wins, and each branch converts the operator's geometry to
			// JTS. With any other geometry type env stays null and the SRID step throws a
			// NullPointerException.
			env = ((DefaultPoint)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultLinearRing){
			env = ((DefaultLinearRing)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultLineString){
			env = ((DefaultLineString)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultPolygon){
			env = ((DefaultPolygon)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultMultiPoint){
			env = ((DefaultMultiPoint)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultMultiLineString){
			env = ((DefaultMultiLineString)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultMultiPolygon){
			env = ((DefaultMultiPolygon)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultEnvelope){
			env = ((DefaultEnvelope)propTc.getGeometry()).getJTSGeometry();
		} else if  (propTc.getGeometry() instanceof DefaultMultiSurface){
			env = ((DefaultMultiSurface)propTc.getGeometry()).getJTSGeometry();
		} 
		
		// set the SRID on the geometry
		String crs = propTc.getGeometry().getCoordinateSystem().getName();
		// Only the text after the last colon is used, so "EPSG:4326" yields "4326", and
		// "urn:ogc:def:crs:EPSG::4326" yields "4326" too. Without a colon the name is used whole.
		int cP = crs.lastIndexOf(":");
		if (cP > -1){
			crs = crs.substring(cP + 1);
		} 
		// Anything but a plain integer throws NumberFormatException here, before the SDE filter is
		// built.
		env.setSRID(Integer.parseInt(crs) );
		
		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 8);
		
		// Null when SDEGeometryBuilder could not build the shape or the filter.
		return filter;

	}

}
