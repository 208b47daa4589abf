/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): the MySQL dialect with the
 * MySQL spatial functions of the spatial criteria.
 */
package org.hibernatespatial.mysql;

import org.hibernate.dialect.MySQLDialect;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;

public class MySQLSpatialDialect extends MySQLDialect implements SpatialDialect {

    public String getSpatialRelateSQL(String columnName, SpatialRelation relation) {
        return "ST_" + relation.name() + "(" + columnName + ", ?)";
    }

    public String getDWithinSQL(String columnName) {
        return "ST_DISTANCE(" + columnName + ", ?) <= ?";
    }
}
