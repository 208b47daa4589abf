package com.cybevia.commons.orm.hibernatespatial.altibase;

import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.spi.SpatialDialectProvider;

public class DialectProvider implements SpatialDialectProvider {

    public SpatialDialect createSpatialDialect(String spatialDialectName) {
        // Matches the dialect class names that getSupportedDialects names, or "altibase" for the
        // default dialect. Any other name returns null, and a null name throws.
        if (spatialDialectName.equals(AltibaseDialect.class.getCanonicalName())
                || spatialDialectName.equals("altibase")) {
            return new AltibaseDialect();
        }
        if (spatialDialectName.equals(AltibaseNoSQLMM.class.getCanonicalName())) {
            return new AltibaseNoSQLMM();
        }
        return null;
    }

    public SpatialDialect getDefaultDialect() {
        return new AltibaseDialect();
    }

    public String[] getSupportedDialects() {
        return new String[]{AltibaseDialect.class.getCanonicalName()};
    }
}
