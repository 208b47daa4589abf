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

/* This class parses a spatial filter for the Intersection filter. It then
 * 1) Generates a new seFilter with the intersection SDE filter method
 * 2) returns the filter to be used in the SDE query */
/**
 * Parses SDE Conditional objects that represent a Intersection spatial filter and generates a seFilter object.
 * 
 */
public class Intersects {

	/**
	 * Stores the filter properties for the candidate SDE Query. The Intersects Spatial operator is applied to this filter.
	 * 
	 * @param spatialOperator The spatial operator object for parsing into the SDE Filter method.
	 * 
	 * @param featureType - The FeatureType class represents the schema declaration for the SDE table. It stores information about the attributes
	 * along with datatypes,names,etc. 
	 * @param seLayer - The SDE layer object
	 * @return a populated SeFilter that will be used in the SDE Query
	 */
	public static SeFilter getParameters(SpatialOperator spatialOperator,
			FeatureType featureType, SeLayer seLayer) {
		// Definitions
		SeFilter filter = null;

		// cast the spatial operator to the intersects operator
		com.cybevia.filter.spatial.Intersects propIs = (com.cybevia.filter.spatial.Intersects) spatialOperator;
		// The property is only looked up in the feature type here; the resulting filter always
		// uses the feature type's default geometry property, whatever name the operator gives.
		QName propertyName = propIs.getPropName().getAsQName();

		// resolve the property declaration of the filtered property
		OperatorParser.getProperPropertyName(featureType
				.getPropertyDeclaration(propertyName));

		// parse the geometry from the operator
		Geometry geometry = null;
		// Extract geometry from the gt2 geometry
		if (propIs.getGeometry() instanceof DefaultPoint) {
			// The first matching type wins, and each branch converts the operator's geometry to
			// JTS. For any other geometry type geometry stays null and the SRID step throws a
			// NullPointerException.
			geometry = ((DefaultPoint) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultLinearRing) {
			geometry = ((DefaultLinearRing) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultLineString) {
			geometry = ((DefaultLineString) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultPolygon) {
			geometry = ((DefaultPolygon) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultMultiPoint) {
			geometry = ((DefaultMultiPoint) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultMultiLineString) {
			geometry = ((DefaultMultiLineString) propIs.getGeometry())
					.getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultMultiPolygon) {
			geometry = ((DefaultMultiPolygon) propIs.getGeometry())
					.getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultEnvelope) {
			geometry = ((DefaultEnvelope) propIs.getGeometry()).getJTSGeometry();
		} else if (propIs.getGeometry() instanceof DefaultMultiSurface) {
			geometry = ((DefaultMultiSurface) propIs.getGeometry())
					.getJTSGeometry();
		}

		// set the SRID on the geometry
		String crs = propIs.getGeometry().getCoordinateSystem().getName();
		// Keeps what follows the last colon, so "EPSG:4326" becomes "4326" and
		// "urn:ogc:def:crs:EPSG::4326" also becomes "4326". A name without any colon is taken as
		// is.
		int cP = crs.lastIndexOf(":");
		if (cP > -1) {
			crs = crs.substring(cP + 1);
		}
		// A non-numeric remainder throws NumberFormatException here, before any SDE call.
		geometry.setSRID(Integer.parseInt(crs));

		// construct the SDE filter
		filter = SDEGeometryBuilder.sdeFilter(geometry, seLayer, featureType,
				6);

		// Can be null, since SDEGeometryBuilder returns null when any SDE step fails.
		return filter;

	}

}
