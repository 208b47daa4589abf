/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): what a Hibernate dialect of a
 * spatial database answers for the spatial criteria.
 */
package org.hibernatespatial;

public interface SpatialDialect {

    /**
     * SQL that is true where the column stands in the relation to the geometry bound at "?".
     */
    String getSpatialRelateSQL(String columnName, SpatialRelation relation);

    /**
     * SQL that is true where the column lies within a distance of a geometry: the geometry is
     * bound at the first "?", the distance at the second.
     */
    String getDWithinSQL(String columnName);
}
