package com.cybevia.commons.orm.sde.filter.logical;

import com.cybevia.commons.orm.sde.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.logical.LogicalOperator;

/**
 * The logical operator Or connects filter predicates together,
 * serving the logical operation of disjunction.
 * 
 */
public class Or {                   
    
    /**
     * Build parameters for Or filter according to OGC specification.
     * 
     * @param logicalOperator the Or operator
     * @param featureType the feature type
     * @param jdbcConnId the JDBC connection id
     * @return the SQL disjunction of the nested predicates
     */
    public static String getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId) {
        com.cybevia.filter.logical.Or propOr = (com.cybevia.filter.logical.Or) logicalOperator;
        StringBuilder sqlSb = new StringBuilder();
        for (int i = 0; i < propOr.getParams().length; i++) {
          sqlSb.append('(');
          sqlSb.append(CriterionPaser.parseOperator(propOr.getParams()[i], featureType, jdbcConnId));
          sqlSb.append(')');
          if (i != propOr.getParams().length - 1) {
              sqlSb.append(" OR ");
          }
        }
        
        return sqlSb.toString();
    }
}
