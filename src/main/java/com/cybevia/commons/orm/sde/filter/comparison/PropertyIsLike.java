package com.cybevia.commons.orm.sde.filter.comparison;

import com.cybevia.commons.config.O2map2Context;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

/** 
 * The PropertyIsLike builds the SQL LIKE condition for a PropertyIsLike filter.
 * 
 */
public class PropertyIsLike {                   
    
    /**
     * Build parameters for Like filter according to OGC specification.
     * 
     * @param comparisonOperator the PropertyIsLike operator
     * @param featureType the feature type
     * @param jdbcConnId the JDBC connection id, used to detect the database
     * @return the SQL LIKE condition
     */
    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType, String jdbcConnId) {
        com.cybevia.filter.comparison.PropertyIsLike propLike = (com.cybevia.filter.comparison.PropertyIsLike) comparisonOperator;
        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propLike.getPropertyName().getAsQName()));
        String value = propLike.getLiteral().getValue().toString();
        String wildCard = propLike.getWildCard();
        if (value.contains(wildCard)){
            value = value.replace(wildCard, "%");
        }
        // "?" is the single-character wildcard, "_" in the SQL of every database below
        value = value.replace("?", "_");
        if (O2map2Context.isOracle(jdbcConnId)) {
        } else if (O2map2Context.isPostGIS(jdbcConnId)){
        } else if (O2map2Context.isAltibase(jdbcConnId)){
        } else if (O2map2Context.isMySql(jdbcConnId)){
        }
        // escape quotes so the literal cannot leave the SQL string
        value = value.replace("'", "''");
        StringBuilder parameter = new StringBuilder();
        parameter.append(propName).append(" LIKE '").append(value).append("'");
        return parameter.toString();
    }
}
