package com.cybevia.commons.orm.sde.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

/**
 * The PropertyIsNull comparison check if the specified property is null,
 * i.e. if it has been assigned a value that corresponds to nil.
 * 
 */
public class PropertyIsNull {                   
    
    /**
     * Builds the condition "is null" according to OGC specification.
     * 
     * @param comparisonOperator the PropertyIsNull operator
     * @param featureType the feature type
     * @return the SQL "IS NULL" condition
     */
    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType) {
        com.cybevia.filter.comparison.PropertyIsNull oper = (com.cybevia.filter.comparison.PropertyIsNull) comparisonOperator;
        StringBuilder sqlSb = new StringBuilder();
        sqlSb.append(OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(oper.getPropertyName().getAsQName())));
        sqlSb.append(" IS NULL");
        return sqlSb.toString();
    }
}
