/*
 * Builds an SQL greater-than test whose left side is the first property's column. When the second
 * parameter is an Add, Sub, Mul or Div of a property and a number, the right side comes from
 * OperatorParser.binaryExpression in parentheses. Otherwise it must be a Literal, which
 * OperatorParser.parse converts by the column type before it is escaped and quoted.
 */
package com.cybevia.commons.orm.sde.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Expression;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.expression.Add;
import com.cybevia.filter.expression.Div;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.Mul;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.expression.Sub;

public class PropertyIsGreaterThan
{

    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)

    {

        com.cybevia.filter.comparison.PropertyIsGreaterThan oper = (com.cybevia.filter.comparison.PropertyIsGreaterThan) comparisonOperator;

       

        // The first parameter must be a PropertyName, and any other expression throws
        // ClassCastException here.
        PropertyName propertyName = (PropertyName) oper.getParameter1();

        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName
                .getAsQName()));

        Expression exp = oper.getParameter2();

       
        StringBuilder sqlSb = new StringBuilder();
        // The operands must be a PropertyName then a Literal, in that order. For example, Add of
        // POP and 100 on column DENS gives DENS > (POP + 100).
        if (exp instanceof Add)
        {
            Add add = (Add) exp;

            PropertyName param1 = (PropertyName) add.getParameter1();
            Literal<?> param2 = (Literal) add.getParameter2();

            String rightSide = OperatorParser.binaryExpression(param1, "+", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" > (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Sub)
        {
            Sub sub = (Sub) exp;

            PropertyName param1 = (PropertyName) sub.getParameter1();
            Literal<?> param2 = (Literal) sub.getParameter2();

            String rightSide = OperatorParser.binaryExpression(param1, "-", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" > (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Mul)
        {
            Mul mul = (Mul) exp;

            PropertyName param1 = (PropertyName) mul.getParameter1();
            Literal<?> param2 = (Literal) mul.getParameter2();

            String rightSide = OperatorParser.binaryExpression(param1, "*", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" > (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        if (exp instanceof Div)
        {
            Div div = (Div) exp;

            PropertyName param1 = (PropertyName) div.getParameter1();
            Literal<?> param2 = (Literal) div.getParameter2();

            String rightSide = OperatorParser.binaryExpression(param1, "/", param2, featureType);

            sqlSb.append(propName);
            sqlSb.append(" > (");
            sqlSb.append(rightSide);
            sqlSb.append(")");

            return sqlSb.toString();
        }

        // Reached for any expression that is not arithmetic, and anything other than a Literal
        // throws ClassCastException here.
        Object object = ((Literal) exp).getValue();

       

        // parse repeats the declaration lookup and returns the column name and the typed value. An
        // INTEGER column rejects a literal such as "abc" with NumberFormatException before any SQL
        // is built.
        Object[] result = OperatorParser.parse(propertyName, object, featureType);

        sqlSb.append((String) result[0]);
        // The value is quoted whatever its type, so column AREA and literal 100 give AREA > '100'.
        sqlSb.append(" > '");
        sqlSb.append(OperatorParser.escapeLiteral(result[1]));
        sqlSb.append("'");

        return sqlSb.toString();
    }
}
