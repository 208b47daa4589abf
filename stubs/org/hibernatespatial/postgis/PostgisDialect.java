/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): the PostgreSQL dialect with the
 * PostGIS functions of the spatial criteria.
 */
package org.hibernatespatial.postgis;

import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;

public class PostgisDialect extends PostgreSQLDialect implements SpatialDialect {

    public String getSpatialRelateSQL(String columnName, SpatialRelation relation) {
        return "ST_" + relation.name() + "(" + columnName + ", ?)";
    }

    public String getDWithinSQL(String columnName) {
        return "ST_DWITHIN(" + columnName + ", ?, ?)";
    }
}
