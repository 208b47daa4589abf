/*
 * Turns a filter property and a raw literal into the pair a Hibernate criterion needs: the mapped
 * column name and a value of the Java type the property declares. parse looks the declaration up
 * in the feature type and passes it to getProperPropertyName and getProperTypeValue. The
 * comparison classes in this package call these helpers either through parse or one at a time.
 */
package com.cybevia.commons.orm.hibernatespatial.filter.comparison;

import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.PropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.expression.PropertyName;

import java.math.BigDecimal;

public class OperatorParser {

    /**
     * Returns a two-element array with the column name at index 0 and the typed value at index 1.
     * Either element is null when the declaration is neither a simple nor a geometry property.
     */
    public static Object[] parse(PropertyName propertyName, Object object, FeatureType featureType) {

    	PropertyType pt = featureType.getPropertyDeclaration(propertyName.getAsQName());

    	String propName = getProperPropertyName(pt);
    	Object value = getProperTypeValue(object, pt);

    	return new Object[] { propName, value };
    }

    /**
     * Only simple and geometry declarations carry a column name. Any other declaration type,
     * including a null declaration, yields null.
     */
    public static String getProperPropertyName (PropertyType pt) {
    	String propName = null;
    	if ( pt instanceof SimplePropertyType ) {
    		SimplePropertyType spt = (SimplePropertyType) pt;
    		propName = spt.getColumnName();
    	}
    	else if ( pt instanceof GeometryPropertyType) {
    		GeometryPropertyType gpt = (GeometryPropertyType) pt;
    		propName = gpt.getColumnName();
    	}
    	return propName;
    }

    /**
     * Converts by parsing the object's text, so 5 declared as DECIMAL becomes BigDecimal 5. A
     * non-simple declaration returns null, and a null object throws NullPointerException through
     * toString.
     */
    public static Object getProperTypeValue (Object object, PropertyType pt) {

    	Object value = null;

    	if ( pt instanceof SimplePropertyType ) {
    		SimplePropertyType spt = (SimplePropertyType) pt;
    		PrimitiveType primitiveType = spt.getPrimitiveType();

        	if (primitiveType == PrimitiveType.STRING) {
        		value = object.toString();

        	} else if (primitiveType == PrimitiveType.BOOLEAN) {
        		// Boolean parsing accepts "true" in any case; any other text, such as "yes" or
        		// "1", gives false.
        		value = new Boolean(object.toString());

            } else if (primitiveType == PrimitiveType.DECIMAL) {
            	value = new BigDecimal(object.toString());

            } else if (primitiveType == PrimitiveType.DOUBLE) {
            	value = new Double(object.toString());

            } else if (primitiveType == PrimitiveType.INTEGER) {
            	// Text that is not an int, such as "3.5", throws NumberFormatException.
            	value = new Integer(object.toString());

            } else if (primitiveType == PrimitiveType.DATE) {
            	// Date, date-time and time values are passed on as their text, not parsed into
            	// date objects.
            	value = object.toString();

            } else if (primitiveType == PrimitiveType.DATE_TIME) {
            	value = object.toString();

            } else if (primitiveType == PrimitiveType.TIME) {
            	value = object.toString();

            } else {
            	value = object.toString();
            }
    	}

    	return value;
    }
}
