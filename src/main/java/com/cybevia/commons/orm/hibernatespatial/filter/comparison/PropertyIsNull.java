package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Maps a null-check filter to an isNull criterion.
 */
public class PropertyIsNull
{
  public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)
  {
    com.cybevia.filter.comparison.PropertyIsNull oper = (com.cybevia.filter.comparison.PropertyIsNull)comparisonOperator;

    // The QName local part is used as it stands, with no feature-type lookup.
    Criterion c = Restrictions.isNull(oper.getPropertyName().getAsQName().getLocalPart());

    return c;
  }
}
