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

/* This class parses a spatial filter for the Overlaps filter. It then 
 * 1) Generates a new seFilter with the overlap SDE filter method 
 * 2) returns the filter to be used in the SDE query
 * */
public class Overlaps {
	/**
	 * Stores the filter properties for the candidate SDE Query. The Overlaps
	 * Spatial operator is applied to this filter.
	 * 
	 * @param spatialOperator
	 *            The spatial operator object for parsing into the SDE Filter
	 *            method.
	 * 
	 * @param featureType
	 *            - The FeatureType class represents the schema declaration for
	 *            the SDE table. It stores information about the attributes
	 *            along with datatypes,names,etc.
	 * @param seLayer
	 *            - The SDE layer object
	 * @return a populated SeFilter that will be used in the SDE Query
	 */
	public static  SeFilter getParameters(SpatialOperator spatialOperator,FeatureType featureType, SeLayer seLayer){
		// Definitions
		SeFilter filter = null;
		
		// cast the spatial operator to the overlaps operator
		com.cybevia.filter.spatial.Overlaps  propOl = (com.cybevia.filter.spatial.Overlaps) spatialOperator;
		// The name is only looked up in the feature type; the filter built below always targets
		// the default geometry property of the feature type.
		QName propertyName = propOl.getPropName().getAsQName(); 
		
		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));

		// parse the geometry from the operator	
		Geometry env = null;
		// Extract geometry from the gt2 geometry		
		if (propOl.getGeometry() instanceof DefaultPoint){
			// Each branch converts the operator's geometry to JTS, and the first matching type
			// wins. Any other geometry type leaves env null, and setting the SRID then throws a
			// NullPointerException.
			env = ((DefaultPoint)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultLinearRing){
			env = ((DefaultLinearRing)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultLineString){
			env = ((DefaultLineString)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultPolygon){
			env = ((DefaultPolygon)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultMultiPoint){
			env = ((DefaultMultiPoint)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultMultiLineString){
			env = ((DefaultMultiLineString)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultMultiPolygon){
			env = ((DefaultMultiPolygon)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultEnvelope){
			env = ((DefaultEnvelope)propOl.getGeometry()).getJTSGeometry();
		} else if  (propOl.getGeometry() instanceof DefaultMultiSurface){
			env = ((DefaultMultiSurface)propOl.getGeometry()).getJTSGeometry();
		} 
		
		// set the SRID on the geometry
		String crs = propOl.getGeometry().getCoordinateSystem().getName();
		// Keeps the part after the last colon: "EPSG:4326" becomes "4326", and so does
		// "urn:ogc:def:crs:EPSG::4326". A name with no colon is used unchanged.
		int cP = crs.lastIndexOf(":");
		if (cP > -1){
			crs = crs.substring(cP + 1);
		} 
		// The kept part must be an integer string, or NumberFormatException is thrown before the
		// SDE filter is built.
		env.setSRID(Integer.parseInt(crs) );
		
		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 7);
		
		// Null when SDEGeometryBuilder could not build the shape or filter.
		return filter;

		
	}

}
