/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): a criterion that a column
 * stands in a spatial relation to a geometry.
 */
package org.hibernatespatial.criterion;

import com.vividsolutions.jts.geom.Geometry;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;

public class SpatialRelateExpression implements Criterion {

    private static final long serialVersionUID = 1L;

    private final String propertyName;

    private final Geometry value;

    private final SpatialRelation relation;

    public SpatialRelateExpression(String propertyName, Geometry value, SpatialRelation relation) {
        this.propertyName = propertyName;
        this.value = value;
        this.relation = relation;
    }

    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) {
        String column = criteriaQuery.getColumnsUsingProjection(criteria, propertyName)[0];
        // As in DWithinExpression, a dialect that is not a SpatialDialect gives a
        // ClassCastException in this stub, where Hibernate Spatial throws an
        // IllegalStateException.
        return ((SpatialDialect) criteriaQuery.getFactory().getDialect()).getSpatialRelateSQL(column, relation);
    }

    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) {
        return new TypedValue[] { criteriaQuery.getTypedValue(criteria, propertyName, value) };
    }

    @Override
    public String toString() {
        return relation.name().toLowerCase() + "(" + propertyName + ", SRID=" + value.getSRID() + ";" + value + ")";
    }
}
