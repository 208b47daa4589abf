/*
 * Turns a filter property and a literal into a database column name and a value typed for that
 * column, and builds the small SQL pieces that the comparison classes in this package share. parse
 * looks up the property's declaration in the feature type, then passes it to getProperPropertyName
 * for the column and to getProperTypeValue for the converted value. No state is kept, so the
 * methods can be called in any order.
 */
package com.cybevia.commons.orm.sde.filter.comparison;

import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.PropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;

import java.math.BigDecimal;

public class OperatorParser
{
	/**
	 * Returns a two-element array with the column name in slot zero and the converted value in
	 * slot one; callers cast slot zero to String.
	 */
	public static Object[] parse(PropertyName propertyName, Object object, FeatureType featureType)

	{
		PropertyType pt = featureType.getPropertyDeclaration(propertyName.getAsQName());

		String propName = getProperPropertyName(pt);

		Object value = getProperTypeValue(object, pt);

		return new Object[] { propName, value };
	}

	public static String getProperPropertyName(PropertyType pt)

	{
		if (pt instanceof SimplePropertyType)
		{

			SimplePropertyType spt = (SimplePropertyType) pt;

			return spt.getColumnName();

		}
		else

		if (pt instanceof GeometryPropertyType)
		{

			GeometryPropertyType gpt = (GeometryPropertyType) pt;

			return gpt.getColumnName();

		}

		// Property types that are neither simple nor geometry have no column here, so null is
		// returned.
		return null;
	}

	public static Object getProperTypeValue(Object object, PropertyType pt)

	{
		// Stays null unless the declaration is a SimplePropertyType, so geometry and unknown
		// properties give a null value.
		Object value = null;

		if (pt instanceof SimplePropertyType)
		{

			SimplePropertyType spt = (SimplePropertyType) pt;

			PrimitiveType primitiveType = spt.getPrimitiveType();

			// Each branch parses the object's text: "42" under INTEGER becomes Integer 42, but
			// "4.2" there throws NumberFormatException. BOOLEAN yields true only for "true" in any
			// case, so "yes" gives false. Date, time and other types stay as text, and a null
			// object throws NullPointerException.
			if (primitiveType == PrimitiveType.STRING)
				value = object.toString();

			else if (primitiveType == PrimitiveType.BOOLEAN)
				value = new Boolean(object.toString());

			else if (primitiveType == PrimitiveType.DECIMAL)
				value = new BigDecimal(object.toString());

			else if (primitiveType == PrimitiveType.DOUBLE)
				value = new Double(object.toString());

			else if (primitiveType == PrimitiveType.INTEGER)
				value = new Integer(object.toString());

			else if (primitiveType == PrimitiveType.DATE)
				value = object.toString();

			else if (primitiveType == PrimitiveType.DATE_TIME)
				value = object.toString();

			else if (primitiveType == PrimitiveType.TIME)
				value = object.toString();

			else
				value = object.toString();

		}

		return value;
	}

	// Gives "column operator number", e.g. "AREA * 2"; a literal that is not numeric throws NumberFormatException
	static String binaryExpression(PropertyName param1, String operator, Literal param2, FeatureType featureType)

	{
		String column = getProperPropertyName(featureType.getPropertyDeclaration(param1.getAsQName()));
		return column + " " + operator + " " + new BigDecimal(param2.getValue().toString());
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	static String escapeLiteral(Object value)

	{
		return String.valueOf(value).replace("'", "''");
	}
}
