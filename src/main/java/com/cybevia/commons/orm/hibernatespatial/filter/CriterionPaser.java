/*
 * Converts a query's filter into a Hibernate Criterion for one feature type. getParameters handles
 * two filter shapes: an id filter becomes an equality test on the "gid" property, and any other
 * filter is treated as an operator filter and passed to parseOperator. parseOperator switches on
 * the operator's type and then its subtype, and delegates to a static getParameters on a matching
 * comparison, logical or spatial class. The connection id reaches only the logical classes and
 * PropertyIsLike. Subtypes without a case give null, and the BEYOND spatial subtype throws
 * instead.
 */
package com.cybevia.commons.orm.hibernatespatial.filter;

import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsBetween;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsEqualTo;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsGreaterThan;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsGreaterThanOrEqualTo;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsLessThan;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsLessThanOrEqualTo;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsLike;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsNotEqualTo;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.PropertyIsNull;
import com.cybevia.commons.orm.hibernatespatial.filter.logical.And;
import com.cybevia.commons.orm.hibernatespatial.filter.logical.Or;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.BBOX;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Contains;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Crosses;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.DWithin;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Disjoint;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Equals;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Intersects;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Overlaps;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Touches;
import com.cybevia.commons.orm.hibernatespatial.filter.spatial.Within;
import com.cybevia.feature.persistence.query.Query;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.IdFilter;
import com.cybevia.filter.Operator;
import com.cybevia.filter.OperatorFilter;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.logical.LogicalOperator;
import com.cybevia.filter.logical.Not;
import com.cybevia.filter.spatial.SpatialOperator;

import java.util.Set;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * Turns a query filter into a Hibernate Criterion. Both methods build their result in a local
 * variable, so calls on several threads do not share it.
 */
public class CriterionPaser {

    /**
     * filter 쿼리 파라메터
     *
     * @param q                Query
     * @param featureType      FeatureType
     * @param jdbcConnectionId String
     * @return Criterion
     */
    public Criterion getParameters(Query q, FeatureType featureType, String jdbcConnectionId) {
        if (q.getFilter() instanceof IdFilter) {
            IdFilter filter = (IdFilter) q.getFilter();
            // Only the first id is used, taken in the set's iteration order, and any other
            // matching ids are ignored. An empty set makes ids[0] throw
            // ArrayIndexOutOfBoundsException.
            Set<String> matchingId = filter.getMatchingIds();
            String[] ids = matchingId.toArray(new String[0]);
            // The id is split on "-" into a type name and a numeric key. For example, "roads-42"
            // gives gid = ["roads", "42"], so a type whose local part is "roads" gets gid = 42. An
            // id with no "-" makes gid[1] throw, and a non-numeric second part throws
            // NumberFormatException.
            String[] gid = ids[0].split("-");

            // The type name in the id must equal the feature type's local name exactly, case
            // included.
            if (featureType.getName().getLocalPart().equals(gid[0])) {
                return Restrictions.eq("gid", new Integer(gid[1]));
            } else {
                // A null result means the id belongs to another feature type, and no restriction
                // is built.
                return null;
            }
        } else {
            Criterion criterion;
            // Any filter that is not an IdFilter is cast here, so another filter class throws
            // ClassCastException.
            OperatorFilter filter = (OperatorFilter) q.getFilter();
            Operator o = filter.getOperator();
            if (o instanceof LogicalOperator) {
                LogicalOperator logicalOperator = (LogicalOperator) o;
                if (logicalOperator instanceof Not) {
                    Not propNot = (Not) logicalOperator;
                    // Only the first parameter of a Not is examined.
                    Operator[] param = propNot.getParams();
                    // a double negation is reduced to its inner operator
                    if (param[0] instanceof Not) {
                        Not innerNot = (Not) param[0];
                        Operator[] innerParam = innerNot.getParams();
                        // For Not(Not(A)) this parses A directly. Only one pair is stripped, so
                        // Not(Not(Not(A))) is parsed as Not(A).
                        criterion = parseOperator(innerParam[0], featureType, jdbcConnectionId);
                    } else {
                        // A single negation goes through parseOperator unchanged, which routes it
                        // to the logical Not class.
                        criterion = parseOperator(logicalOperator, featureType, jdbcConnectionId);
                    }
                } else {
                    criterion = parseOperator(logicalOperator, featureType, jdbcConnectionId);
                }
            } else {
                criterion = parseOperator(o, featureType, jdbcConnectionId);
            }


            return criterion;
        }
    }

    /**
     * filter 에 대한 operator 파싱
     *
     * @param o                Operator
     * @param featureType      FeatureType
     * @param jdbcConnectionId String
     * @return Criterion
     */
    public static Criterion parseOperator(Operator o, FeatureType featureType, String jdbcConnectionId) {
        // Stays null when no case below matches, and that null is what the caller gets back.
        Criterion criterion = null;
        ComparisonOperator comparisonOperator = null;
        LogicalOperator logicalOperator = null;
        SpatialOperator spatialOperator = null;

        // Exactly one typed local is set from the operator's class. The switch below picks its
        // branch from getType(), not from the class, so a type that disagrees with the class
        // leaves that branch's local null and throws NullPointerException.
        if (o instanceof ComparisonOperator) {
            comparisonOperator = (ComparisonOperator) o;
        } else if (o instanceof LogicalOperator) {
            logicalOperator = (LogicalOperator) o;
        } else if (o instanceof SpatialOperator) {
            spatialOperator = (SpatialOperator) o;
        }

        // The outer switch selects the operator family, and each inner switch selects the class
        // that builds the Criterion for one subtype.
        switch (o.getType()) {
            case COMPARISON:
                switch (comparisonOperator.getSubType()) {
                    case PROPERTY_IS_EQUAL_TO:
                        criterion = PropertyIsEqualTo.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_NOT_EQUAL_TO:
                        criterion = PropertyIsNotEqualTo.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_LESS_THAN:
                        criterion = PropertyIsLessThan.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_GREATER_THAN:
                        criterion = PropertyIsGreaterThan.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_LESS_THAN_OR_EQUAL_TO:
                        criterion = PropertyIsLessThanOrEqualTo.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_GREATER_THAN_OR_EQUAL_TO:
                        criterion = PropertyIsGreaterThanOrEqualTo.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_LIKE:
                        // PropertyIsLike is the only comparison class passed the JDBC connection
                        // id.
                        criterion = PropertyIsLike.getParameters(comparisonOperator, featureType, jdbcConnectionId);
                        break;
                    case PROPERTY_IS_NULL:
                        criterion = PropertyIsNull.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_BETWEEN:
                        criterion = PropertyIsBetween.getParameters(comparisonOperator, featureType);
                        break;
                    // A comparison subtype with no case leaves the criterion null.
                    default:
                        break;
                }
                break;
            case LOGICAL:
                // Each logical class is given the connection id along with the operator and
                // feature type.
                switch (logicalOperator.getSubType()) {
                    case AND:
                        criterion = And.getParameters(logicalOperator, featureType, jdbcConnectionId);
                        break;
                    case OR:
                        criterion = Or.getParameters(logicalOperator, featureType, jdbcConnectionId);
                        break;
                    case NOT:
                        // The fully qualified name is needed because the imported
                        // com.cybevia.filter.logical.Not already uses the simple name Not.
                        criterion = com.cybevia.commons.orm.hibernatespatial.filter.logical.Not.getParameters(
                                logicalOperator, featureType, jdbcConnectionId);
                        break;
                    // An unhandled logical subtype leaves the criterion null.
                    default:
                        break;
                }
                break;
            case SPATIAL:
                switch (spatialOperator.getSubType()) {
                    case EQUALS:
                        criterion = Equals.getParameters(spatialOperator, featureType);
                        break;
                    case DISJOINT:
                        criterion = Disjoint.getParameters(spatialOperator, featureType);
                        break;
                    case TOUCHES:
                        criterion = Touches.getParameters(spatialOperator, featureType);
                        break;
                    case WITHIN:
                        criterion = Within.getParameters(spatialOperator, featureType);
                        break;
                    case OVERLAPS:
                        criterion = Overlaps.getParameters(spatialOperator, featureType);
                        break;
                    case CROSSES:
                        criterion = Crosses.getParameters(spatialOperator, featureType);
                        break;
                    case INTERSECTS:
                        criterion = Intersects.getParameters(spatialOperator, featureType);
                        break;
                    case CONTAINS:
                        criterion = Contains.getParameters(spatialOperator, featureType);
                        break;
                    case DWITHIN:
                        criterion = DWithin.getParameters(spatialOperator, featureType);
                        break;
                    // BEYOND is the one subtype that throws instead of returning null, so callers
                    // receive an UnsupportedOperationException rather than a missing criterion.
                    case BEYOND:
                        throw new UnsupportedOperationException(
                                "Spatial data does't have equivalent BEYOND relationship.");
                    case BBOX:
                        criterion = BBOX.getParameters(spatialOperator, featureType);
                        break;
                    // An unhandled spatial subtype leaves the criterion null.
                    default:
                        break;
                }
                break;
            // An operator type outside the three families returns null without reading any typed
            // local.
            default:
                break;
        }

        // The result may be null, as described in the default branches above.
        return criterion;
    }
}
