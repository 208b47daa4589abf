/*
 * Turns a not-equal comparison into a Hibernate criterion. When the right operand is an arithmetic
 * expression of a property and a literal, the test is written as raw SQL against the resolved
 * column names. Otherwise the literal is converted by OperatorParser.parse and compared with
 * Restrictions.ne, case-sensitive or not according to the operator's match-case flag.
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

public class PropertyIsNotEqualTo
{
  /**
   * Resolves a filter property to the name OperatorParser returns for its declaration in the
   * feature type; that name goes into the SQL text verbatim.
   */
  private static String columnOf(PropertyName propertyName, FeatureType featureType)
  {
    return OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));
  }

  /**
   * Normalises a literal to a plain decimal string, e.g. " 1E+3 " becomes "1000"; text that is not
   * a number throws NumberFormatException, so only numeric text reaches the SQL.
   */
  private static String numberOf(Literal literal)
  {
    return new BigDecimal(literal.getValue().toString().trim()).toPlainString();
  }
  public static Criterion getParameters(ComparisonOperator comparisonOperator, FeatureType featureType)
  {
    Criterion c;

    com.cybevia.filter.comparison.PropertyIsNotEqualTo oper = (com.cybevia.filter.comparison.PropertyIsNotEqualTo)comparisonOperator;

    PropertyName propertyName = (PropertyName)oper.getParameter1();

    String propName = OperatorParser.getProperPropertyName(featureType.getPropertyDeclaration(propertyName.getAsQName()));

    Expression exp = oper.getParameter2();

    // Each arithmetic branch expects a property on the left and a literal on the right; other
    // shapes fail with ClassCastException. Example: a filter x != y + 2 yields "x != (y + 2)".
    // Rows where either side is NULL never match, as with any SQL comparison.
    if (exp instanceof Add) {
      Add add = (Add)exp;
      PropertyName param1 = (PropertyName)add.getParameter1();
      Literal param2 = (Literal)add.getParameter2();

      String rightSide = columnOf(param1, featureType) + " + " + numberOf(param2);
      return Restrictions.sqlRestriction(propName + " != (" + rightSide + ")");
    }

    if (exp instanceof Sub) {
      Sub sub = (Sub)exp;
      PropertyName param1 = (PropertyName)sub.getParameter1();
      Literal param2 = (Literal)sub.getParameter2();

      String rightSide = columnOf(param1, featureType) + " - " + numberOf(param2);
      return Restrictions.sqlRestriction(propName + " != (" + rightSide + ")");
    }

    if (exp instanceof Mul) {
      Mul mul = (Mul)exp;
      PropertyName param1 = (PropertyName)mul.getParameter1();
      Literal param2 = (Literal)mul.getParameter2();

      String rightSide = columnOf(param1, featureType) + " * " + numberOf(param2);
      return Restrictions.sqlRestriction(propName + " != (" + rightSide + ")");
    }

    if (exp instanceof Div) {
      Div div = (Div)exp;
      PropertyName param1 = (PropertyName)div.getParameter1();
      Literal param2 = (Literal)div.getParameter2();

      String rightSide = columnOf(param1, featureType) + " / " + numberOf(param2);
      return Restrictions.sqlRestriction(propName + " != (" + rightSide + ")");
    }

    // Any other right operand must be a Literal; slot 0 of the parse result is used as the
    // property name and slot 1 as the value.
    Object object = ((Literal)exp).getValue();

    Object[] result = OperatorParser.parse(propertyName, object, featureType);

    boolean matchCase = oper.getMatchCase();
    if (matchCase)
      c = Restrictions.ne((String)result[0], result[1]);
    else {
      c = Restrictions.ne((String)result[0], result[1]).ignoreCase();
    }
    return c;
  }
}
