package com.cybevia.commons.orm.sde.filter.logical;

import com.cybevia.commons.orm.sde.filter.CriterionPaser;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.logical.LogicalOperator;

/**
 * The Not operator allows the negation of the embedded predicate, serving
 * the logical operation of negation.
 * 
 */
public class Not {                   
    
    /**
     * Build parameters for Not filter according to OGC specification.
     * 
     * @param logicalOperator the Not operator
     * @param featureType the feature type
     * @param jdbcConnId the JDBC connection id
     * @return the SQL negation of the nested predicates
     */
    public static String getParameters(LogicalOperator logicalOperator, FeatureType featureType, String jdbcConnId) {
        com.cybevia.filter.logical.Not propNot = (com.cybevia.filter.logical.Not) logicalOperator;
        StringBuilder sqlSb = new StringBuilder();
        for (int i = 0; i < propNot.getParams().length; i++) {
          sqlSb.append("NOT (");
          sqlSb.append(CriterionPaser.parseOperator(propNot.getParams()[i], featureType, jdbcConnId));
          sqlSb.append(')');
        }
        
        return sqlSb.toString();
    }
}
