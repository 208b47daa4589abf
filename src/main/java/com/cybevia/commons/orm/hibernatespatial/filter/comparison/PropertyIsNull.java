/*
 * Builds an IS NULL criterion for the property of a null-check filter, resolved through its
 * declaration in the feature type, since SQL equality with NULL never holds.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsNull
{
  public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)
  {
    com.cybevia.filter.comparison.PropertyIsNull oper = (com.cybevia.filter.comparison.PropertyIsNull)comparisonOperator;

    // The property is named by the column name of its declaration.
    return Restrictions.isNull(OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(oper.getPropertyName().getAsQName())));
  }
}
