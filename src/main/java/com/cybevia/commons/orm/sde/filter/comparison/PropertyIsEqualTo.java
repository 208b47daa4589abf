/*
 * Builds an SQL equality test between a property's column and a literal, an arithmetic expression
 * of another property and a number, or a second property. The left column comes from
 * OperatorParser.getProperPropertyName. The right side is chosen by the runtime class of the
 * second parameter, checked in the order Literal, Add, Sub, Mul, Div, PropertyName, and the first
 * match returns. Arithmetic right sides come from OperatorParser.binaryExpression wrapped in
 * parentheses.
 */
package com.cybevia.commons.orm.sde.filter.comparison;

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

public class PropertyIsEqualTo
{

    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)

    {

        com.cybevia.filter.comparison.PropertyIsEqualTo oper = (com.cybevia.filter.comparison.PropertyIsEqualTo) comparisonOperator;

       
        // The first parameter must be a PropertyName, or this cast throws ClassCastException.
        PropertyName propertyName = (PropertyName) oper.getParameter1();

        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName
                .getAsQName()));

        Object value = null;
        String rightSide = null;

        Expression exp = oper.getParameter2();

       
        StringBuilder sqlSb = new StringBuilder();
        if (exp instanceof Literal)
        {
            // The literal's text is the default value, and it is what gets written when no
            // declaration is found or its type matches none of the branches below.
            String literal = ((Literal) exp).getValue().toString();
            value = literal;

           
            // name, title and description are looked up in the GML namespace, everything else in the gmlsf one
            PropertyType pt = null;
            // The second lookup uses the column name returned above as the local part, not the
            // original QName, so the type check below depends on that column name also naming a
            // property in one of these namespaces.
            if ("name".equalsIgnoreCase(propName) || "title".equalsIgnoreCase(propName)
                    || "description".equalsIgnoreCase(propName))
            {
                pt = featureType.getPropertyDeclaration(new QName("http://www.opengis.net/gml", propName, "gml"));

            }
            else
            {
                pt = featureType.getPropertyDeclaration(new QName("http://cite.opengeospatial.org/gmlsf", propName,
                        "sf"));

            }

            // A null or non-simple declaration fails instanceof, and the literal text stays as the
            // value.
            if (pt instanceof SimplePropertyType)
            {
                SimplePropertyType spt = (SimplePropertyType) pt;

                PrimitiveType primitiveType = spt.getPrimitiveType();

                // The conversion is picked by the primitive type's value class, and a literal that
                // does not parse for a numeric class throws NumberFormatException, e.g. "abc"
                // against Integer. Float.valueOf also accepts forms such as "1.5f".
                if (primitiveType.getValueClass() == String.class)
                {
                    value = literal;

                }
                else if (primitiveType.getValueClass() == Integer.class)
                {
                    value = new Integer(literal);

                }
                else if (primitiveType.getValueClass() == BigInteger.class)
                {
                    value = new BigInteger(literal);

                }
                else if (primitiveType.getValueClass() == Double.class)
                {
                    value = new Double(literal);

                }
                else if (primitiveType.getValueClass() == Float.class)
                {
                    value = Float.valueOf(literal);

                }
                else if (primitiveType.getValueClass() == BigDecimal.class)
                {
                    // Only the column named exactly GID (case-sensitive) is parsed as an Integer
                    // despite its BigDecimal class, so "7" works but "7.5" throws
                    // NumberFormatException.
                    if (propName.equals("GID"))
                    {
                        value = new Integer(literal);

                    }
                    else
                    {
                        value = new BigDecimal(literal);

                    }

                }

            }

            // The converted value goes back to text inside quotes after escapeLiteral doubles any
            // single quote. For example, O'Hara on column NAME gives NAME = 'O''Hara', and numbers
            // are quoted too, as in GID = '7'.
            sqlSb.append(propName);
            sqlSb.append(" = '");
            sqlSb.append(OperatorParser.escapeLiteral(value));
            sqlSb.append("'");

            return sqlSb.toString();

        }

        // Add, Sub, Mul and Div each expect a PropertyName first and a Literal second, or the
        // casts throw ClassCastException. For example, Mul of AREA and 2 on column SIZE gives SIZE
        // = (AREA * 2).
        if (exp instanceof Add)
        {
            Add add = (Add) exp;

            PropertyName param1 = (PropertyName) add.getParameter1();
            Literal<?> param2 = (Literal) add.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "+", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" = (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Sub)
        {
            Sub sub = (Sub) exp;

            PropertyName param1 = (PropertyName) sub.getParameter1();
            Literal<?> param2 = (Literal) sub.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "-", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" = (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Mul)
        {
            Mul mul = (Mul) exp;

            PropertyName param1 = (PropertyName) mul.getParameter1();
            Literal<?> param2 = (Literal) mul.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "*", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" = (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Div)
        {
            Div div = (Div) exp;

            PropertyName param1 = (PropertyName) div.getParameter1();
            Literal<?> param2 = (Literal) div.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "/", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" = (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        // Compares two columns directly with no quoting, e.g. A = B, both names resolved through
        // getProperPropertyName.
        if (exp instanceof PropertyName)
        {
            sqlSb.append(propName);
            sqlSb.append(" = ");
            sqlSb.append(OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(((PropertyName) exp).getAsQName())));

            return sqlSb.toString();
        }

        if (oper.getMatchCase())
        {
            sqlSb.append(propName);
            sqlSb.append(" = '");
            sqlSb.append(value);
            sqlSb.append("'");

            return sqlSb.toString();
        }

        if (value instanceof String)
        {
            sqlSb.append(propName);
            sqlSb.append(" = '");
            sqlSb.append(value);
            sqlSb.append("'");

            return sqlSb.toString();
        }

        sqlSb.append(propName);
        sqlSb.append(" = '");
        sqlSb.append(value);
        sqlSb.append("'");

        return sqlSb.toString();
    }
}
