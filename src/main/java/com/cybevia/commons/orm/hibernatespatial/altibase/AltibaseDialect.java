/*
 * Maps JDBC column types to Altibase type names for Hibernate. It also builds the SQL of spatial
 * predicates from getFunctionPrefix, which a subclass overrides to rename every spatial function
 * at once.
 */
package com.cybevia.commons.orm.hibernatespatial.altibase;

import java.sql.Types;

import org.hibernate.dialect.Dialect;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;

/**
 * The Hibernate dialect of Altibase, with its spatial functions under their SQL/MM names
 * ("ST_" before the relation, e.g. ST_INTERSECTS).
 */
public class AltibaseDialect extends Dialect implements SpatialDialect {

    public AltibaseDialect() {
        registerColumnType(Types.BIT, "smallint");
        registerColumnType(Types.SMALLINT, "smallint");
        registerColumnType(Types.INTEGER, "integer");
        registerColumnType(Types.BIGINT, "bigint");
        registerColumnType(Types.REAL, "real");
        registerColumnType(Types.DOUBLE, "double");
        // $p, $s and $l are Hibernate's placeholders for precision, scale and length, e.g.
        // numeric(10,2) or varchar(40).
        registerColumnType(Types.NUMERIC, "numeric($p,$s)");
        registerColumnType(Types.CHAR, "char($l)");
        registerColumnType(Types.VARCHAR, "varchar($l)");
        registerColumnType(Types.DATE, "date");
        registerColumnType(Types.TIMESTAMP, "date");
        registerColumnType(Types.BLOB, "blob");
        registerColumnType(Types.CLOB, "clob");
    }

    /**
     * What stands before a spatial function's name.
     */
    protected String getFunctionPrefix() {
        return "ST_";
    }

    public String getSpatialRelateSQL(String columnName, SpatialRelation relation) {
        return getFunctionPrefix() + relation.name() + "(" + columnName + ", ?)";
    }

    /**
     * Binds two placeholders in order, the geometry then the distance. For GEOM this gives
     * ST_DISTANCE(GEOM, ?) <= ?, or DISTANCE(GEOM, ?) <= ? with an empty prefix.
     */
    public String getDWithinSQL(String columnName) {
        return getFunctionPrefix() + "DISTANCE(" + columnName + ", ?) <= ?";
    }
}
