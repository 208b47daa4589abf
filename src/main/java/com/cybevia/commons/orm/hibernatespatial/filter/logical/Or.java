/*
 * Combines every operand of a logical OR into one Hibernate disjunction, so a row matches when any
 * operand's criterion holds. Operands are parsed recursively through CriterionPaser with the same
 * feature type and connection id.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.logical;

import com.cybevia.commons.orm.hibernatespatial.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.logical.LogicalOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;

public class Or
{
  public static Criterion getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId)
  {
    com.cybevia.filter.logical.Or propOr = (com.cybevia.filter.logical.Or)logicalOperator;

    Disjunction c = Restrictions.disjunction();
    for (Operator param : propOr.getParams()) {
      c.add(CriterionPaser.parseOperator(param, featureType, jdbcConnId));
    }
    return c;
  }
}
