/*
 * Negates a filter by wrapping its first operand, parsed recursively through CriterionPaser, in
 * Restrictions.not.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.logical;

import com.cybevia.commons.orm.hibernatespatial.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.logical.LogicalOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class Not
{
  public static Criterion getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId)
  {
    com.cybevia.filter.logical.Not propNot = (com.cybevia.filter.logical.Not)logicalOperator;
    Operator[] param = propNot.getParams();

    // Only element 0 is used; further operands are ignored, and an empty array throws
    // ArrayIndexOutOfBoundsException.
    return Restrictions.not(CriterionPaser.parseOperator(param[0], featureType, jdbcConnId));
  }
}
