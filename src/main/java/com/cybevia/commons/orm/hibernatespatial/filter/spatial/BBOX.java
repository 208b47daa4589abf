/*
 * Converts a bounding-box filter into a Hibernate Spatial intersects restriction. The target
 * column is the named property or, when none is given, the feature type's default geometry column.
 * The box is turned into a JTS geometry by matching its concrete class. It is then given an SRID
 * taken from the end of its coordinate system name and tested for intersection with that column.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.spatial;

import com.cybevia.commons.orm.hibernatespatial.filter.comparison.OperatorParser;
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

import org.hibernate.criterion.Criterion;
import org.hibernatespatial.criterion.SpatialRestrictions;

public class BBOX
{
  public static Criterion getParameters(SpatialOperator spatialOperator, FeatureType featureType)
  {
    com.cybevia.filter.spatial.BBOX propBbox = (com.cybevia.filter.spatial.BBOX)spatialOperator;

    String propName = null;

    PropertyName pn = propBbox.getPropName();

    // With no property name the filter applies to the default geometry property, whose column name
    // is used directly.
    if (pn == null)
    {
      GeometryPropertyType gpt = featureType.getDefaultGeometryPropertyDeclaration();
      propName = gpt.getColumnName();
    }
    else {
      QName propertyName = pn.getAsQName();
      propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName));
    }

    Geometry env = null;
    // The box may be any of these geometry classes, not only an envelope; each is converted with
    // its own getJTSGeometry.
    if (propBbox.getBoundingBox() instanceof DefaultEnvelope)
      env = ((DefaultEnvelope)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultLinearRing)
      env = ((DefaultLinearRing)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultLineString)
      env = ((DefaultLineString)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultPolygon)
      env = ((DefaultPolygon)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultMultiPoint)
      env = ((DefaultMultiPoint)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultMultiLineString)
      env = ((DefaultMultiLineString)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultMultiPolygon)
      env = ((DefaultMultiPolygon)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultEnvelope)
      env = ((DefaultEnvelope)propBbox.getBoundingBox()).getJTSGeometry();
    else if (propBbox.getBoundingBox() instanceof DefaultMultiSurface) {
      env = ((DefaultMultiSurface)propBbox.getBoundingBox()).getJTSGeometry();
    }

    // The SRID is the text after the last colon of the coordinate system name, e.g. "EPSG:4326"
    // gives 4326. A name without a colon is parsed whole, and non-numeric text throws
    // NumberFormatException.
    String crs = propBbox.getBoundingBox().getCoordinateSystem().getName();
    int cP = crs.lastIndexOf(":");
    if (cP > -1) {
      crs = crs.substring(cP + 1);
    }
    // setSRID changes the geometry returned by getJTSGeometry, so the bound value carries the
    // filter's coordinate system.
    env.setSRID(Integer.parseInt(crs));

    return SpatialRestrictions.intersects(propName, env);
  }
}
