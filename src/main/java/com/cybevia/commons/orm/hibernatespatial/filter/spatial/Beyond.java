/*
 * Returns null for every spatial operator passed in, so no restriction is produced.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.spatial;

import com.cybevia.filter.spatial.SpatialOperator;

import org.hibernate.criterion.Criterion;

public class Beyond
{
  public static Criterion getParameters(SpatialOperator spatialOperator)
  {
    return null;
  }
}
