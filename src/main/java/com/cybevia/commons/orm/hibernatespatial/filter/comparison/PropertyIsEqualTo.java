/*
 * Translates a filter equality operator into a Hibernate criterion. The left side must be a
 * property, and the right side decides the form. A literal becomes a typed eq restriction, and an
 * Add, Sub, Mul or Div of a property and a literal becomes raw SQL written with column names. A
 * second property becomes eqProperty, and anything else becomes eq against null. Literal typing
 * uses its own value-class switch and falls back to OperatorParser.getProperTypeValue.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.PropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.Expression;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.expression.Add;
import com.cybevia.filter.expression.Div;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.Mul;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.expression.Sub;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class PropertyIsEqualTo {

	/**
	 * Renders "column operator number" for an arithmetic sub-expression. The literal goes through
	 * BigDecimal, so non-numeric text throws NumberFormatException; AREA with "+" and "5" gives
	 * "AREA + 5".
	 */
	private static String binaryExpression(PropertyName param1, String operator, Literal param2, FeatureType featureType) {
		String column = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(param1.getAsQName()));
		return column +" "+ operator +" "+ new BigDecimal(param2.getValue().toString());
	}

	public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType) {
		com.cybevia.filter.comparison.PropertyIsEqualTo oper = (com.cybevia.filter.comparison.PropertyIsEqualTo) comparisonOperator;
		PropertyName propertyName = (PropertyName) oper.getParameter1();

		String propName = OperatorParser.getProperPropertyName(
				featureType.getPropertyDeclaration(propertyName.getAsQName()));

		String value = null;

		Expression exp = oper.getParameter2();

		if (exp instanceof Literal) {
			// The literal's text is kept and parsed per type below; a null literal value throws
			// NullPointerException here.
			value = ((Literal) exp).getValue().toString();

			PropertyType pt = null;

			// The declaration is looked up again by column name. name, title and description are
			// looked up in the GML namespace and every other name in the gmlsf namespace. If
			// nothing matches, it is looked up under the property's own name.
			if ( "name".equalsIgnoreCase(propName) || "title".equalsIgnoreCase(propName) ||
					"description".equalsIgnoreCase(propName) ) {
				pt = featureType.getPropertyDeclaration(new QName("http://www.opengis.net/gml", propName, "gml"));
			}
			else {
				pt = featureType.getPropertyDeclaration(new QName("http://cite.opengeospatial.org/gmlsf", propName, "sf"));
			}
			if ( pt == null ) {
				pt = featureType.getPropertyDeclaration(propertyName.getAsQName());
			}

			// Stays null when the resolved declaration is not a simple property, so the criterion
			// then compares against null.
			Object typedValue = null;
	    	if ( pt instanceof SimplePropertyType ) {
	    		SimplePropertyType spt = (SimplePropertyType) pt;
	    		PrimitiveType primitiveType = spt.getPrimitiveType();

	        	// A value class not listed below is converted as in the other comparisons.
	        	if (primitiveType.getValueClass() == String.class) {
	        		typedValue = value;

	            } else if (primitiveType.getValueClass() == Integer.class) {
	            	typedValue = new Integer(value);

	            } else if (primitiveType.getValueClass() == BigInteger.class) {
	            	// BigInteger-declared values are parsed into Integer, so text outside the int
	            	// range throws NumberFormatException.
	            	typedValue = new Integer(value);

	            } else if (primitiveType.getValueClass() == Double.class) {
	            	typedValue = new Double(value);

	            } else if (primitiveType.getValueClass() == Float.class) {
	            	typedValue = Float.valueOf(value);

	            } else if (primitiveType.getValueClass() == BigDecimal.class) {
	            	// A BigDecimal property whose column is exactly "GID" (case-sensitive) is
	            	// compared as an Integer. For value "42" the criterion gets Integer 42 rather
	            	// than BigDecimal 42.
	            	if ( propName.equals("GID") ) {
	            		typedValue = new Integer(value);
	            	}
	            	else {
	            		typedValue = new BigDecimal(value);
	            	}
	            } else {
	            	typedValue = OperatorParser.getProperTypeValue(value, pt);
	            }
	    	}

			// With matchCase set, the comparison is exact. Otherwise only String values get
			// ignoreCase, and numbers or null fall through to the plain eq below.
			if (oper.getMatchCase()) {
				return Restrictions.eq(propName, typedValue);
			}
			else {
				if ( typedValue instanceof String) {
					return Restrictions.eq(propName, typedValue).ignoreCase();
				}
			}

			return Restrictions.eq(propName, typedValue);
		}
		else if (exp instanceof Add ) {
			Add add = (Add) exp;
			PropertyName param1 = (PropertyName) add.getParameter1();
			Literal param2 = (Literal) add.getParameter2();

			value = binaryExpression(param1, "+", param2, featureType);

			// The SQL is assembled as text, so for propName POP and an Add of AREA and 5 the
			// restriction reads "POP = (AREA + 5)".
			return Restrictions.sqlRestriction(propName +" = ("+ value +")");
		}
		else if (exp instanceof Sub ) {
			Sub sub = (Sub) exp;
			PropertyName param1 = (PropertyName) sub.getParameter1();
			Literal param2 = (Literal) sub.getParameter2();

			value = binaryExpression(param1, "-", param2, featureType);

			// Same form as the Add branch, for example "POP = (AREA - 5)".
			return Restrictions.sqlRestriction(propName +" = ("+ value +")");
		}
		else if (exp instanceof Mul ) {
			Mul mul = (Mul) exp;
			PropertyName param1 = (PropertyName) mul.getParameter1();
			Literal param2 = (Literal) mul.getParameter2();

			value = binaryExpression(param1, "*", param2, featureType);

			// Same form with multiplication, for example "POP = (AREA * 5)".
			return Restrictions.sqlRestriction(propName +" = ("+ value +")");
		}
		else if (exp instanceof Div ) {
			Div div = (Div) exp;
			PropertyName param1 = (PropertyName) div.getParameter1();
			Literal param2 = (Literal) div.getParameter2();

			value = binaryExpression(param1, "/", param2, featureType);

			// Same form with division; the literal's text is written as-is into the SQL, so a zero
			// divisor reaches the database unchanged.
			return Restrictions.sqlRestriction(propName +" = ("+ value +")");
		}
		else if (exp instanceof PropertyName ) {
			// For example, POP and AREA give "POP=AREA".
			return Restrictions.eqProperty(propName, OperatorParser.getProperPropertyName(
					featureType.getPropertyDeclaration(((PropertyName) exp).getAsQName())));
		}
		else {
			// other expressions are compared against no value
			return Restrictions.eq(propName, null);
		}
    }
}
