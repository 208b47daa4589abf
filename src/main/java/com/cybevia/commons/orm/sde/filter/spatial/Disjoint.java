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

/* This class parses a spatial filter for the Disjoint filter. It then 
 * 1) Generates a new seFilter with the SDE filter method for disjoint 
 * 2) returns the filter to be used in the search
 * */
/**
 * Parses SDE Conditional objects that represent a Disjoint spatial filter and generates a seFilter object.
 * 
 */
public class Disjoint {
	
	/**
	 * Stores the filter properties for the candidate SDE Query. The Disjoint Spatial operator is applied to this filter.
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
		
		// cast the spatial operator to the disjoint operator
		com.cybevia.filter.spatial.Disjoint  propDj = (com.cybevia.filter.spatial.Disjoint) spatialOperator;
		// The property name is only looked up in the feature type here; the filter built below
		// always targets the feature type's default geometry property.
		QName propertyName = propDj.getPropName().getAsQName(); 
		
		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));

		// parse the geometry from the disjunction	
		Geometry env = null;
		// Extract geometry from the gt2 geometry		
		if (propDj .getGeometry() instanceof DefaultPoint){
			// The first matching type wins, and each branch converts the operator's geometry to
			// JTS. Any other geometry type leaves env null, and the SRID step then throws a
			// NullPointerException.
			env = ((DefaultPoint)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultLinearRing){
			env = ((DefaultLinearRing)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultLineString){
			env = ((DefaultLineString)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultPolygon){
			env = ((DefaultPolygon)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultMultiPoint){
			env = ((DefaultMultiPoint)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultMultiLineString){
			env = ((DefaultMultiLineString)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultMultiPolygon){
			env = ((DefaultMultiPolygon)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultEnvelope){
			env = ((DefaultEnvelope)propDj .getGeometry()).getJTSGeometry();
		} else if  (propDj .getGeometry() instanceof DefaultMultiSurface){
			env = ((DefaultMultiSurface)propDj .getGeometry()).getJTSGeometry();
		} 
		
		// set the SRID on the geometry
		String crs = propDj .getGeometry().getCoordinateSystem().getName();
		// Only the text after the last colon is kept, so "EPSG:4326" becomes "4326", and
		// "urn:ogc:def:crs:EPSG::4326" also yields "4326". A name without a colon is used whole.
		int cP = crs.lastIndexOf(":");
		if (cP > -1){
			crs = crs.substring(cP + 1);
		} 
		// The remainder must be a plain integer; anything else throws NumberFormatException before
		// any SDE work starts.
		env.setSRID(Integer.parseInt(crs) );
		
		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(env, seLayer, featureType, 6);
		
		// May be null, because SDEGeometryBuilder returns null when the shape or filter could not
		// be built.
		return filter;

	}

}
