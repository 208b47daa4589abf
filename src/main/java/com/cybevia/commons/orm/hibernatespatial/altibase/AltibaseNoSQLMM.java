package com.cybevia.commons.orm.hibernatespatial.altibase;

/**
 * The Altibase dialect for spatial functions without the SQL/MM "ST_" prefix (e.g. INTERSECTS).
 */
public class AltibaseNoSQLMM extends AltibaseDialect {

    @Override
    protected String getFunctionPrefix() {
        return "";
    }
}
