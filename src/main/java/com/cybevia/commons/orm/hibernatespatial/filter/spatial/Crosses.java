/*
 * Converts a crosses filter into a Hibernate Spatial crosses restriction. The property name is
 * resolved to a column through its declaration in the feature type. The filter geometry is
 * converted to JTS by matching its concrete class, and it receives an SRID from the numeric tail
 * of its coordinate system name before being handed to SpatialRestrictions.crosses.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.spatial;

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

import org.hibernate.criterion.Criterion;
import org.hibernatespatial.criterion.SpatialRestrictions;

public class Crosses
{
  public static Criterion getParameters(SpatialOperator spatialOperator, FeatureType featureType)
  {
    com.cybevia.filter.spatial.Crosses propCr = (com.cybevia.filter.spatial.Crosses)spatialOperator;

    // The property name must be present; there is no default-geometry fallback here, so null fails
    // when getAsQName is called.
    PropertyName propertyName = propCr.getPropName();

    String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));

    Geometry env = null;
    // Only the cast differs between branches; every listed class supplies its own getJTSGeometry.
    if (propCr.getGeometry() instanceof DefaultPoint)
      env = ((DefaultPoint)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultLinearRing)
      env = ((DefaultLinearRing)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultLineString)
      env = ((DefaultLineString)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultPolygon)
      env = ((DefaultPolygon)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultMultiPoint)
      env = ((DefaultMultiPoint)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultMultiLineString)
      env = ((DefaultMultiLineString)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultMultiPolygon)
      env = ((DefaultMultiPolygon)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultEnvelope)
      env = ((DefaultEnvelope)propCr.getGeometry()).getJTSGeometry();
    else if (propCr.getGeometry() instanceof DefaultMultiSurface) {
      env = ((DefaultMultiSurface)propCr.getGeometry()).getJTSGeometry();
    }

    // Strips everything up to the last colon, e.g. "EPSG:3857" becomes "3857"; without a colon the
    // whole name must already be an integer.
    String crs = propCr.getGeometry().getCoordinateSystem().getName();
    int cP = crs.lastIndexOf(":");
    if (cP > -1) {
      crs = crs.substring(cP + 1);
    }
    // setSRID is applied to the geometry from getJTSGeometry, so the value passed to crosses
    // carries the filter's coordinate system.
    env.setSRID(Integer.parseInt(crs));

    return SpatialRestrictions.crosses(propName, env);
  }
}
