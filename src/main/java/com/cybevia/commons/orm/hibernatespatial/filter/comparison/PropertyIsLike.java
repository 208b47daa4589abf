/*
 * Turns a filter LIKE operator into a Hibernate like criterion on the property's column, rewriting
 * the declared wildcard into % and "?" into _ before matching.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.commons.config.O2map2Context;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsLike {
	
	
	 /**
	  * The literal's text becomes the pattern after rewriting, and matchCase chooses between a
	  * case-sensitive like and ignoreCase.
	  */
	 public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType, String jdbcConnId) {
		 
		com.cybevia.filter.comparison.PropertyIsLike propLike = (com.cybevia.filter.comparison.PropertyIsLike) comparisonOperator;

        // The property is named by the column name of its declaration.
        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propLike.getPropertyName().getAsQName()));
        
        String value = propLike.getLiteral().getValue().toString();

        // The declared wildcard becomes "%" and "?" becomes "_". For example, "A?B*" becomes "A_B%".
        String wildCard = propLike.getWildCard();
        if ( value.contains(wildCard) ) {
			// replace swaps every occurrence of the declared wildcard text, even when that text is
			// longer than one character.
			value = value.replace(wildCard, "%"); 
        }
        if (value.contains("?") ) {
        	// replaceAll takes a regex, so "?" must be escaped, and the escaped underscore in the
        	// replacement yields a literal "_".
        	value = value.replaceAll("\\?", "\\_"); 
        }
        
        if (!O2map2Context.isOracle(jdbcConnId)) {
        	if (O2map2Context.isPostGIS(jdbcConnId)) {
        		
        	} else if (O2map2Context.isAltibase(jdbcConnId)) {
        		
        	} else if (O2map2Context.isMySql(jdbcConnId)) {
        		
        	}
        }
        
        if (propLike.getMatchCase()) {
            return Restrictions.like(propName, value);
        }
        else {
            // Without matchCase, "abc%" also matches "ABCD".
            return Restrictions.like(propName, value).ignoreCase();
        }
    }
}
