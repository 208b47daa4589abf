/*
 * Builds a Hibernate between criterion from a filter's PropertyIsBetween operator, naming the
 * property by its column and converting both boundary literals to the declared type through
 * OperatorParser.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsBetween {

    /**
     * The expression must be a PropertyName and both boundaries must be Literals; any other kind
     * fails a cast with ClassCastException. For an INTEGER property with bounds "10" and "20", the
     * criterion is between(column, 10, 20).
     */
    public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType) {
    	Criterion cri = null;

    	com.cybevia.filter.comparison.PropertyIsBetween oper = (com.cybevia.filter.comparison.PropertyIsBetween) comparisonOperator;
    	PropertyName propertyName = (PropertyName) oper.getExpression();

    	Object lower = OperatorParser.getProperTypeValue(((Literal) oper.getLowerBoundary()).getValue(),
				featureType.getPropertyDeclaration(propertyName.getAsQName()));
    	Object upper = OperatorParser.getProperTypeValue(((Literal) oper.getUpperBoundary()).getValue(),
				featureType.getPropertyDeclaration(propertyName.getAsQName()));

        // The property is named by its column name, as in the other comparisons.
        cri = Restrictions.between(OperatorParser.getProperPropertyName(
				featureType.getPropertyDeclaration(propertyName.getAsQName())), lower, upper);

        return cri;
    }
}
