package com.cybevia.commons.orm.sde.filter.logical;

import com.cybevia.commons.orm.sde.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.logical.LogicalOperator;

/**
 * The logical operator And connects filter predicates together,
 * serving the logical operation of conjunction.
 * 
 */
public class And {                   
    
    /**
     * Build parameters for And filter according to OGC specification.
     * 
     * @param logicalOperator the And operator
     * @param featureType the feature type
     * @param jdbcConnId the JDBC connection id
     * @return the SQL conjunction of the nested predicates
     */
    public static String getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId) {
        com.cybevia.filter.logical.And propAnd = (com.cybevia.filter.logical.And) logicalOperator;
        StringBuilder sqlSb = new StringBuilder();
        for (int i = 0; i < propAnd.getParams().length; i++) {
          sqlSb.append('(');
          sqlSb.append(CriterionPaser.parseOperator(propAnd.getParams()[i], featureType, jdbcConnId));
          sqlSb.append(')');
          if (i != propAnd.getParams().length - 1) {
              sqlSb.append(" AND ");
          }
        }
        
        return sqlSb.toString();
    }
}
