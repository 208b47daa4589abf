/*
 * Converts a contains filter into a Hibernate Spatial contains restriction on the column of the
 * named property. The filter geometry is converted to JTS by matching its concrete class. It is
 * stamped with an SRID parsed from its coordinate system name and passed to
 * SpatialRestrictions.contains with the resolved column name.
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

public class Contains
{
  public static Criterion getParameters(SpatialOperator spatialOperator, FeatureType featureType)
  {
    com.cybevia.filter.spatial.Contains propCt = (com.cybevia.filter.spatial.Contains)spatialOperator;

    // A property name is required; unlike BBOX there is no fallback to the default geometry, so a
    // null name throws NullPointerException.
    QName propertyName = propCt.getPropName().getAsQName();

    String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));

    Geometry env = null;
    // Accepts points, rings, lines, polygons, their multi forms, envelopes and multi-surfaces,
    // each converted with its own getJTSGeometry.
    if (propCt.getGeometry() instanceof DefaultPoint)
      env = ((DefaultPoint)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultLinearRing)
      env = ((DefaultLinearRing)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultLineString)
      env = ((DefaultLineString)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultPolygon)
      env = ((DefaultPolygon)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultMultiPoint)
      env = ((DefaultMultiPoint)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultMultiLineString)
      env = ((DefaultMultiLineString)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultMultiPolygon)
      env = ((DefaultMultiPolygon)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultEnvelope)
      env = ((DefaultEnvelope)propCt.getGeometry()).getJTSGeometry();
    else if (propCt.getGeometry() instanceof DefaultMultiSurface) {
      env = ((DefaultMultiSurface)propCt.getGeometry()).getJTSGeometry();
    }

    // Keeps only the part after the last colon, e.g. "urn:ogc:def:crs:EPSG::4326" gives "4326",
    // which must parse as an integer or NumberFormatException is thrown.
    String crs = propCt.getGeometry().getCoordinateSystem().getName();
    int cP = crs.lastIndexOf(":");
    if (cP > -1) {
      crs = crs.substring(cP + 1);
    }
    env.setSRID(Integer.parseInt(crs));

    // Matches rows whose property geometry contains the filter geometry, compared in the SRID set
    // above.
    return SpatialRestrictions.contains(propName, env);
  }
}
