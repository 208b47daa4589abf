/*
 * Builds an inclusive range test on one column as two comparisons joined by AND. The column name
 * and both typed bounds come from OperatorParser. The expression must be a PropertyName and both
 * bounds Literals, or the casts throw ClassCastException.
 */
package com.cybevia.commons.orm.sde.filter.comparison;

import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;

public class PropertyIsBetween
{

    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)

    {

        com.cybevia.filter.comparison.PropertyIsBetween oper = (com.cybevia.filter.comparison.PropertyIsBetween)comparisonOperator;

       
        PropertyName propertyName = (PropertyName)oper.getExpression();

        // Each bound is converted by the column's declared primitive type, and its resulting Java
        // class decides the quoting in appendValue.
        Object lower = OperatorParser.getProperTypeValue(((Literal)oper.getLowerBoundary()).getValue(), featureType.getPropertyDeclaration(propertyName.getAsQName()));

        Object upper = OperatorParser.getProperTypeValue(((Literal)oper.getUpperBoundary()).getValue(), featureType.getPropertyDeclaration(propertyName.getAsQName()));

        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));

       
        StringBuilder sqlSb = new StringBuilder();

        sqlSb.append(propName);
        sqlSb.append(" >= ");
        appendValue(sqlSb, lower);

        sqlSb.append(" AND ");

        sqlSb.append(propName);
        sqlSb.append(" <= ");
        appendValue(sqlSb, upper);

        return sqlSb.toString();
    }

    /**
     * Numbers and Booleans are written bare, and anything else, including dates kept as text, is
     * escaped and quoted. For example, bounds 5 and 10 on INTEGER column POP give POP >= 5 AND POP
     * <= 10.
     */
    private static void appendValue(StringBuilder sqlSb, Object value)
    {
        if (value instanceof Number || value instanceof Boolean)
        {
            sqlSb.append(value);
        }
        else
        {
            sqlSb.append("'");
            sqlSb.append(OperatorParser.escapeLiteral(value));
            sqlSb.append("'");
        }
    }
}
