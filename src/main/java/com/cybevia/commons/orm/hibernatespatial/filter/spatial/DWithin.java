/*
 * Converts a distance-within filter into a Hibernate Spatial distanceWithin restriction. The
 * property is resolved to a column through its declaration in the feature type, and the filter
 * geometry is converted to JTS by matching its concrete class. That geometry takes an SRID parsed
 * from its coordinate system name and is combined with the filter's distance, read as a double.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.spatial;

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

public class DWithin
{
  public static Criterion getParameters(SpatialOperator spatialOperator, FeatureType featureType)
  {
    com.cybevia.filter.spatial.DWithin propDw = (com.cybevia.filter.spatial.DWithin)spatialOperator;

    // The property name is mandatory; unlike BBOX, a missing name is not replaced by the default
    // geometry and throws NullPointerException.
    QName propertyName = propDw.getPropName().getAsQName();

    String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));

    Geometry env = null;
    // Points, rings, lines, polygons, multi forms, envelopes and multi-surfaces are accepted, each
    // converted by its own getJTSGeometry.
    if (propDw.getGeometry() instanceof DefaultPoint)
      env = ((DefaultPoint)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultLinearRing)
      env = ((DefaultLinearRing)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultLineString)
      env = ((DefaultLineString)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultPolygon)
      env = ((DefaultPolygon)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultMultiPoint)
      env = ((DefaultMultiPoint)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultMultiLineString)
      env = ((DefaultMultiLineString)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultMultiPolygon)
      env = ((DefaultMultiPolygon)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultEnvelope)
      env = ((DefaultEnvelope)propDw.getGeometry()).getJTSGeometry();
    else if (propDw.getGeometry() instanceof DefaultMultiSurface) {
      env = ((DefaultMultiSurface)propDw.getGeometry()).getJTSGeometry();
    }

    // Uses the text after the last colon as the SRID, e.g. "EPSG:25832" gives 25832; non-numeric
    // text throws NumberFormatException.
    String crs = propDw.getGeometry().getCoordinateSystem().getName();
    int cP = crs.lastIndexOf(":");
    if (cP > -1) {
      crs = crs.substring(cP + 1);
    }
    env.setSRID(Integer.parseInt(crs));

    // Matches rows whose geometry lies within the given distance of the filter geometry; the
    // distance is passed on as a double with no unit conversion.
    return SpatialRestrictions.distanceWithin(propName, env, propDw.getDistance().getValueAsDouble());
  }
}
