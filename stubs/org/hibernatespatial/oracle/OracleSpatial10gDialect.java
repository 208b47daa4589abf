/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): the Oracle 10g dialect with the
 * Oracle Spatial functions of the spatial criteria.
 */
package org.hibernatespatial.oracle;

import org.hibernate.dialect.Oracle10gDialect;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;

public class OracleSpatial10gDialect extends Oracle10gDialect implements SpatialDialect {

    private static final String TOLERANCE = "0.005";

    /**
     * SDO_GEOM.RELATE answers the name of the relation that holds, or FALSE.
     */
    public String getSpatialRelateSQL(String columnName, SpatialRelation relation) {
        String mask = relation == SpatialRelation.EQUALS ? "EQUAL"
                : relation == SpatialRelation.TOUCHES ? "TOUCH"
                : relation == SpatialRelation.WITHIN ? "INSIDE"
                : relation == SpatialRelation.OVERLAPS ? "OVERLAPBDYINTERSECT"
                : relation == SpatialRelation.CROSSES ? "OVERLAPBDYDISJOINT"
                : relation == SpatialRelation.INTERSECTS ? "ANYINTERACT" : relation.name();
        return "SDO_GEOM.RELATE(" + columnName + ", '" + mask + "', ?, " + TOLERANCE + ") <> 'FALSE'";
    }

    public String getDWithinSQL(String columnName) {
        return "SDO_GEOM.SDO_DISTANCE(" + columnName + ", ?, " + TOLERANCE + ") <= ?";
    }
}
