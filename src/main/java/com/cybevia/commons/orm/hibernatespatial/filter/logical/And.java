/*
 * Combines every operand of a logical AND into one Hibernate conjunction, so a row must satisfy
 * each of them. Each operand goes back through CriterionPaser.parseOperator with the same feature
 * type and connection id, so nested operators are converted recursively.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.logical;

import com.cybevia.commons.orm.hibernatespatial.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.logical.LogicalOperator;

import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class And
{
  public static Criterion getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId)
  {
    com.cybevia.filter.logical.And propAnd = (com.cybevia.filter.logical.And)logicalOperator;
    Conjunction c = Restrictions.conjunction();
    for (Operator param : propAnd.getParams()) {
      c.add(CriterionPaser.parseOperator(param, featureType, jdbcConnId));
    }
    return c;
  }
}
