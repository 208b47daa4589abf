/*
 * Translates a filter less-than-or-equal operator into a Hibernate criterion on the property's
 * column. When the right side is an Add, Sub, Mul or Div of a property and a literal, the method
 * emits raw SQL "column <= (other op number)". Otherwise the right side must be a Literal,
 * converted by OperatorParser.parse before le is applied.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Expression;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.expression.Add;
import com.cybevia.filter.expression.Div;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.Mul;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.expression.Sub;

import java.math.BigDecimal;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsLessThanOrEqualTo {

    /**
     * Renders the second property's column, the operator and the literal parsed as BigDecimal, so
     * HEIGHT, "+" and "10" give "HEIGHT + 10". Non-numeric literal text throws
     * NumberFormatException.
     */
    private static String binaryExpression(PropertyName param1, String operator, Literal param2, FeatureType featureType) {
    	String column = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(param1.getAsQName()));
    	return column +" "+ operator +" "+ new BigDecimal(param2.getValue().toString());
    }

    public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType) {
    	Criterion cri = null;

    	com.cybevia.filter.comparison.PropertyIsLessThanOrEqualTo oper =
    		(com.cybevia.filter.comparison.PropertyIsLessThanOrEqualTo)comparisonOperator;
    	PropertyName propertyName = (PropertyName)oper.getParameter1();

    	// Column of the left-side property, used by every arithmetic branch; it is null for
    	// declarations that are neither simple nor geometry properties.
    	String propName = OperatorParser.getProperPropertyName(
				featureType.getPropertyDeclaration(propertyName.getAsQName()));

    	Expression exp = oper.getParameter2();

		if (exp instanceof Add ) {
			Add add = (Add) exp;
			PropertyName param1 = (PropertyName) add.getParameter1();
			Literal param2 = (Literal) add.getParameter2();

			String value = binaryExpression(param1, "+", param2, featureType);

			// For POP at most AREA plus 5, this yields "POP <= (AREA + 5)".
			return Restrictions.sqlRestriction(propName +" <= ("+ value +")");
		}
		else if (exp instanceof Sub ) {
			Sub sub = (Sub) exp;
			PropertyName param1 = (PropertyName) sub.getParameter1();
			Literal param2 = (Literal) sub.getParameter2();

			String value = binaryExpression(param1, "-", param2, featureType);

			return Restrictions.sqlRestriction(propName +" <= ("+ value +")");
		}
		else if (exp instanceof Mul ) {
			Mul mul = (Mul) exp;
			PropertyName param1 = (PropertyName) mul.getParameter1();
			Literal param2 = (Literal) mul.getParameter2();

			String value = binaryExpression(param1, "*", param2, featureType);

			return Restrictions.sqlRestriction(propName +" <= ("+ value +")");
		}
		else if (exp instanceof Div ) {
			Div div = (Div) exp;
			PropertyName param1 = (PropertyName) div.getParameter1();
			Literal param2 = (Literal) div.getParameter2();

			String value = binaryExpression(param1, "/", param2, featureType);

			return Restrictions.sqlRestriction(propName +" <= ("+ value +")");
		}
		else {
	    	// Only a Literal is accepted here; any other expression kind throws
	    	// ClassCastException.
	    	Object object = ((Literal) exp).getValue();
	        Object[] result = OperatorParser.parse(propertyName, object, featureType);

	        // result[1] carries the declared type, so "100" on a DECIMAL property compares against
	        // BigDecimal 100.
	        cri = Restrictions.le((String) result[0], result[1]);
		}

        return cri;
    }
}
