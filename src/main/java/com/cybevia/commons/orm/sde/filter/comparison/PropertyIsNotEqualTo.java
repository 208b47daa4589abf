/*
 * Turns an OGC not-equal comparison into a SQL condition string. The static method resolves the
 * left property to a column name through OperatorParser, then inspects the right-hand expression.
 * An Add, Sub, Mul or Div yields "column <> (expression)", with the arithmetic text built by
 * OperatorParser.binaryExpression. Anything else is treated as a literal and compared as a quoted
 * string. No state is kept between calls.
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

/**
 * A PropertyIsNotEqualTo builds the SQL "not equal to" condition between a
 * property and an arithmetic expression or a literal.
 * 
 */
public class PropertyIsNotEqualTo {                   
    
    /**
     * Builds the parameters for "!=" filter according to OGC specification.
     * 
     * @param comparisonOperator the PropertyIsNotEqualTo operator
     * @param featureType the feature type
     * @return the SQL "not equal to" condition
     */
    public static String getParameters(ComparisonOperator comparisonOperator, FeatureType featureType) {
        // The caller must pass a PropertyIsNotEqualTo; any other ComparisonOperator fails this
        // cast with ClassCastException.
        com.cybevia.filter.comparison.PropertyIsNotEqualTo oper = 
            (com.cybevia.filter.comparison.PropertyIsNotEqualTo) comparisonOperator;
        // The left operand must be a property reference; its declaration is looked up in the
        // feature type to get the column name used by the arithmetic branches.
        PropertyName propertyName = (PropertyName) oper.getParameter1();
        String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));
       
        Expression exp = oper.getParameter2();
        StringBuilder sqlSb = new StringBuilder();
        Object object = null;
        String rightSide = null;
        // Each arithmetic branch expects a property as its first operand and a literal as its
        // second, and wraps the result in parentheses so the arithmetic is evaluated before the
        // comparison; for example, if propName is AREA and binaryExpression returns WIDTH + 5, the
        // output is AREA <> (WIDTH + 5).
        if(exp instanceof Add){
            Add exAdd = (Add)exp;
            PropertyName param1 = (PropertyName)exAdd.getParameter1();
            @SuppressWarnings("rawtypes")
            Literal param2 = (Literal)exAdd.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "+", param2, featureType);
            sqlSb.append(propName);
            sqlSb.append(" <> (");
            sqlSb.append(rightSide);
            sqlSb.append(")");
            
            return sqlSb.toString();
        } else if (exp instanceof Sub){
            Sub exSub = (Sub)exp;
            PropertyName param1 = (PropertyName)exSub.getParameter1();
            @SuppressWarnings("rawtypes")
            Literal param2 = (Literal)exSub.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "-", param2, featureType);
                
            sqlSb.append(propName);
            sqlSb.append(" <> (");
            sqlSb.append(rightSide);
            sqlSb.append(")");
            
            return sqlSb.toString();
        } else if (exp instanceof Mul){
            Mul exMul = (Mul)exp;
            PropertyName param1 = (PropertyName)exMul.getParameter1();
            @SuppressWarnings("rawtypes")
            Literal param2 = (Literal)exMul.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "*", param2, featureType);
                
            sqlSb.append(propName);
            sqlSb.append(" <> (");
            sqlSb.append(rightSide);
            sqlSb.append(")");
            
            return sqlSb.toString();
        } else if (exp instanceof Div){
            Div exDiv = (Div)exp;
            PropertyName param1 = (PropertyName)exDiv.getParameter1();
            @SuppressWarnings("rawtypes")
            Literal param2 = (Literal)exDiv.getParameter2();
            rightSide = OperatorParser.binaryExpression(param1, "/", param2, featureType);
                
            sqlSb.append(propName);
            sqlSb.append(" <> (");
            sqlSb.append(rightSide);
            sqlSb.append(")");
            return sqlSb.toString();
        } else {
            // A right side that is not one of the four arithmetic types must be a Literal, or this
            // cast throws ClassCastException.
            object = ((Literal<?>) exp).getValue();
            // OperatorParser.parse supplies both sides here: element 0 is the left-hand SQL text,
            // used in place of propName, and element 1 is the value to compare.
            Object[] result = OperatorParser.parse(propertyName, object, featureType);
            boolean matchCase = oper.getMatchCase();
            if (matchCase){
                sqlSb.append((String)result[0]);
                sqlSb.append(" <> '"); 
                // The value is escaped and wrapped in single quotes, so even a numeric literal is
                // emitted as a quoted SQL string; a value whose escaped text is 10 gives COLUMN <>
                // '10'.
                sqlSb.append(OperatorParser.escapeLiteral(result[1])); 
                sqlSb.append("'");
            } else {
                sqlSb.append((String)result[0]);
                sqlSb.append(" <> '"); 
                sqlSb.append(OperatorParser.escapeLiteral(result[1])); 
                sqlSb.append("'");
            }
        }   
        
        return sqlSb.toString();
    }
}
