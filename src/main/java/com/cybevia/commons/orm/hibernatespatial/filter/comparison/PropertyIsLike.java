package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.commons.config.O2map2Context;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsLike {
	
	
	 public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType, String jdbcConnId) {
		 
		com.cybevia.filter.comparison.PropertyIsLike propLike = (com.cybevia.filter.comparison.PropertyIsLike) comparisonOperator;

        // The property name is used as given, not mapped to a column. Only the prefix up to the
        // first colon is dropped, so "sf:NAME" becomes "NAME".
        String propName = propLike.getPropertyName().getPropertyName();
        int p = propName.indexOf(":");
        if ( p > -1) {
        	propName = propName.substring(p +1);
        }
        
        String value = propLike.getLiteral().getValue().toString();

        // "?" becomes "_" only when the pattern has no "*". For example, "A?B*" becomes "A?B%".
        if ( value.contains("*") ) {
			value = value.replaceAll("\\*", "\\%"); 
        }
        else {
        	if (value.contains("?") ) {
        		value = value.replaceAll("\\?", "\\_"); 
        	}
        }
        
        // On PostGIS any remaining "?" also becomes "_", so "A?B*" ends up as "A_B%".
        if (!O2map2Context.isOracle(jdbcConnId)) {
        	if (O2map2Context.isPostGIS(jdbcConnId)) {
        		value  = value.replaceAll("\\?", "_");
        	} else if (O2map2Context.isAltibase(jdbcConnId)) {
        		
        	} else if (O2map2Context.isMySql(jdbcConnId)) {
        		
        	}
        }
        
        if (propLike.getMatchCase()) {
            return Restrictions.like(propName, value);
        }
        else {
            return Restrictions.like(propName, value).ignoreCase();
        }
    }
}
