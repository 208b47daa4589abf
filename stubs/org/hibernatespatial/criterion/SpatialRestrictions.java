/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): the factory of spatial criteria.
 */
package org.hibernatespatial.criterion;

import com.vividsolutions.jts.geom.Geometry;

import org.hibernate.criterion.Criterion;
import org.hibernatespatial.SpatialRelation;

/**
 * Unlike Hibernate Spatial's class, this stub offers only the eight relation criteria and
 * distanceWithin, with no filter, havingSRID, isEmpty or isNotEmpty.
 */
public class SpatialRestrictions {

    public static Criterion eq(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.EQUALS);
    }

    public static Criterion within(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.WITHIN);
    }

    public static Criterion contains(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.CONTAINS);
    }

    public static Criterion crosses(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.CROSSES);
    }

    public static Criterion disjoint(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.DISJOINT);
    }

    public static Criterion intersects(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.INTERSECTS);
    }

    public static Criterion overlaps(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.OVERLAPS);
    }

    public static Criterion touches(String propertyName, Geometry value) {
        return new SpatialRelateExpression(propertyName, value, SpatialRelation.TOUCHES);
    }

    public static Criterion distanceWithin(String propertyName, Geometry geometry, double distance) {
        return new DWithinExpression(propertyName, geometry, distance);
    }
}
