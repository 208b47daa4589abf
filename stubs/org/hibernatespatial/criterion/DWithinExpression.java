/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): a criterion that a column lies
 * within a distance of a geometry.
 */
package org.hibernatespatial.criterion;

import com.vividsolutions.jts.geom.Geometry;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;
import org.hibernate.type.StandardBasicTypes;
import org.hibernatespatial.SpatialDialect;

public class DWithinExpression implements Criterion {

    private static final long serialVersionUID = 1L;

    private final String propertyName;

    private final Geometry geometry;

    private final double distance;

    public DWithinExpression(String propertyName, Geometry geometry, double distance) {
        this.propertyName = propertyName;
        this.geometry = geometry;
        this.distance = distance;
    }

    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) {
        String column = criteriaQuery.getColumnsUsingProjection(criteria, propertyName)[0];
        // A dialect that is not a SpatialDialect fails here with a ClassCastException in this
        // stub, unlike Hibernate Spatial, which throws an IllegalStateException.
        return ((SpatialDialect) criteriaQuery.getFactory().getDialect()).getDWithinSQL(column);
    }

    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) {
        return new TypedValue[] { criteriaQuery.getTypedValue(criteria, propertyName, geometry),
                new TypedValue(StandardBasicTypes.DOUBLE, distance, EntityMode.POJO) };
    }

    @Override
    public String toString() {
        return "dwithin(" + propertyName + ", SRID=" + geometry.getSRID() + ";" + geometry + ", " + distance + ")";
    }
}
