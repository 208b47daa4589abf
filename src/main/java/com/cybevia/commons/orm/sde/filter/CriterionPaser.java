/*
 * Turns the operator inside a query's filter into one of two forms: a String criterion built by
 * the logical and comparison operator classes, or an ArcSDE SeFilter built by the spatial operator
 * classes against a layer. The instance getParameters methods cast the query's filter to
 * OperatorFilter and pass its operator to the matching static parseOperator overload. Each
 * overload checks the operator's type, then its subtype, and passes the work to one static
 * getParameters method per subtype. No state is shared between calls. Any type or subtype that no
 * case matches gives null.
 */
package com.cybevia.commons.orm.sde.filter;

import com.esri.sde.sdk.client.SeFilter;
import com.esri.sde.sdk.client.SeLayer;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsBetween;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsEqualTo;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsGreaterThan;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsGreaterThanOrEqualTo;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsLessThan;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsLessThanOrEqualTo;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsLike;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsNotEqualTo;
import com.cybevia.commons.orm.sde.filter.comparison.PropertyIsNull;
import com.cybevia.commons.orm.sde.filter.logical.And;
import com.cybevia.commons.orm.sde.filter.logical.Not;
import com.cybevia.commons.orm.sde.filter.logical.Or;
import com.cybevia.commons.orm.sde.filter.spatial.BBOX;
import com.cybevia.commons.orm.sde.filter.spatial.Contains;
import com.cybevia.commons.orm.sde.filter.spatial.Crosses;
import com.cybevia.commons.orm.sde.filter.spatial.Disjoint;
import com.cybevia.commons.orm.sde.filter.spatial.Equals;
import com.cybevia.commons.orm.sde.filter.spatial.Intersects;
import com.cybevia.commons.orm.sde.filter.spatial.Overlaps;
import com.cybevia.commons.orm.sde.filter.spatial.Touches;
import com.cybevia.commons.orm.sde.filter.spatial.Within;
import com.cybevia.feature.persistence.query.Query;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.OperatorFilter;
import com.cybevia.filter.comparison.ComparisonOperator;
import com.cybevia.filter.logical.LogicalOperator;
import com.cybevia.filter.spatial.SpatialOperator;

import org.geotools.arcsde.ArcSdeException;

/**
 * Holds no fields, so one instance can serve any number of queries.
 */
public class CriterionPaser {

    public CriterionPaser() {

    }

    /**
     * Builds the SeFilter form for the query. Any ArcSdeException is caught and printed, and null
     * is returned, so callers see a failure the same way they see an operator with no spatial
     * translation.
     */
    public SeFilter getParameters(Query q, FeatureType featureType, String jdbcConnId, SeLayer seLayer) {

        // The cast needs the query's filter to be an OperatorFilter; any other filter type fails
        // here with a ClassCastException.
        OperatorFilter filter = (OperatorFilter) q.getFilter();
        SeFilter criterion = null;
        try {
            criterion = parseOperator(filter.getOperator(), featureType, jdbcConnId, seLayer);
        } catch (ArcSdeException e) {
            e.printStackTrace();
        }
        return criterion;

    }

    /**
     * Builds the String form. No checked exception is declared on this path, so nothing is caught.
     */
    public String getParameters(Query q, FeatureType featureType, String jdbcConnId) {

        OperatorFilter filter = (OperatorFilter) q.getFilter();
        return parseOperator(filter.getOperator(), featureType, jdbcConnId);

    }

    /**
     * Handles only LOGICAL and COMPARISON types. A SPATIAL operator matches no case and returns
     * null, because spatial criteria are built only by the SeFilter overload.
     */
    public static String parseOperator(Operator o, FeatureType featureType, String jdbcConnId) {

        ComparisonOperator comparisonOperator = null;
        LogicalOperator logicalOperator = null;
        SpatialOperator spatialOperator = null;

        String criterion = null;

        // The instanceof chain sets at most one typed reference. The switch below then uses the
        // reference that matches getType(), so the type it reports must agree with the operator's
        // Java class.
        if (o instanceof ComparisonOperator) {
            comparisonOperator = (ComparisonOperator) o;
        } else if (o instanceof LogicalOperator) {
            logicalOperator = (LogicalOperator) o;
        } else if (o instanceof SpatialOperator) {
            spatialOperator = (SpatialOperator) o;
        }

        // Branching is on the type the operator reports, not on its Java class.
        switch (o.getType()) {

            case LOGICAL:

                // And, Or and Not also get jdbcConnId, so any comparisons nested inside them can
                // be built for the same connection.
                switch (logicalOperator.getSubType()) {

                    case AND:
                        criterion = And.getParameters(logicalOperator, featureType, jdbcConnId);
                        break;
                    case OR:
                        criterion = Or.getParameters(logicalOperator, featureType, jdbcConnId);
                        break;
                    case NOT:
                        criterion = Not.getParameters(logicalOperator, featureType, jdbcConnId);
                        break;
                }

                break;

            case COMPARISON:

                // Only PROPERTY_IS_LIKE needs the connection id. For example, an equality test is
                // built from the operator and feature type alone, but a LIKE test also receives
                // jdbcConnId.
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
                        criterion = PropertyIsLike.getParameters(comparisonOperator, featureType, jdbcConnId);
                        break;
                    case PROPERTY_IS_NULL:
                        criterion = PropertyIsNull.getParameters(comparisonOperator, featureType);
                        break;
                    case PROPERTY_IS_BETWEEN:
                        criterion = PropertyIsBetween.getParameters(comparisonOperator, featureType);
                        break;
                }

                break;
        }

        // Stays null when the subtype has no case.
        return criterion;

    }

    /**
     * The spatial counterpart of the String overload. Each spatial subtype needs the SeLayer whose
     * geometry the filter will test. LOGICAL operators match no case and return null.
     */
    public static SeFilter parseOperator(Operator o, FeatureType featureType, String jdbcConnId, SeLayer seLayer) throws ArcSdeException {

        ComparisonOperator comparisonOperator = null;
        LogicalOperator logicalOperator = null;
        SpatialOperator spatialOperator = null;

        SeFilter criterion = null;

        if (o instanceof ComparisonOperator) {
            comparisonOperator = (ComparisonOperator) o;
        } else if (o instanceof LogicalOperator) {
            logicalOperator = (LogicalOperator) o;
        } else if (o instanceof SpatialOperator) {
            spatialOperator = (SpatialOperator) o;
        }

        switch (o.getType()) {

            case SPATIAL:

                // Equals through Contains and BBOX each map to their own class, built from the
                // operator, the feature type and the layer.
                switch (spatialOperator.getSubType()) {

                    case EQUALS:
                        criterion = Equals.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case DISJOINT:
                        criterion = Disjoint.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case TOUCHES:
                        criterion = Touches.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case WITHIN:
                        criterion = Within.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case OVERLAPS:
                        criterion = Overlaps.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case CROSSES:
                        criterion = Crosses.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case INTERSECTS:
                        criterion = Intersects.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    case CONTAINS:
                        criterion = Contains.getParameters(spatialOperator, featureType, seLayer);
                        break;
                    // BEYOND throws rather than returning null, so callers can tell an unsupported
                    // relation apart from an unmatched one. The instance getParameters wrapper
                    // catches only ArcSdeException, so this exception reaches its caller.
                    case BEYOND:
                        throw new UnsupportedOperationException("Spatial data does't have equivalent BEYOND relationship.");
                    case BBOX:
                        criterion = BBOX.getParameters(spatialOperator, featureType, seLayer);
                        break;

                }

                break;

            case COMPARISON:

                // comparison operators produce no SeFilter here
                switch (comparisonOperator.getSubType()) {
                }

                break;
        }

        // Null for COMPARISON, for LOGICAL and for any spatial subtype without a case.
        return criterion;

    }

    /**
     * Gives the query's top-level operator so a caller can choose which overload to use, for
     * example the SeFilter form when it is a SpatialOperator.
     */
    public Operator getType(Query q) {

        OperatorFilter filter = (OperatorFilter) q.getFilter();

        Operator operator = filter.getOperator();

        ComparisonOperator comparisonOperator = null;
        LogicalOperator logicalOperator = null;
        SpatialOperator spatialOperator = null;

        // Each branch returns the same object the filter held. The casts do not change it, so
        // callers still receive it as an Operator and must test its class themselves.
        if (operator instanceof ComparisonOperator) {
            comparisonOperator = (ComparisonOperator) operator;
            return comparisonOperator;
        } else if (operator instanceof LogicalOperator) {
            logicalOperator = (LogicalOperator) operator;
            return logicalOperator;
        } else if (operator instanceof SpatialOperator) {
            spatialOperator = (SpatialOperator) operator;
            return spatialOperator;
        }

        // Reached when the operator is none of the three kinds, or is null. The value is still
        // returned unchanged.
        return operator;

    }

}
