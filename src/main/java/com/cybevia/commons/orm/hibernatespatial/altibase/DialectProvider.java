package com.cybevia.commons.orm.hibernatespatial.altibase;

import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.spi.SpatialDialectProvider;

public class DialectProvider implements SpatialDialectProvider {

    public SpatialDialect createSpatialDialect(String spatialDialectName) {
        // Matches this provider's own class name or "altibase" for the default dialect. Any other
        // unmatched name returns null, and a null name throws.
        if (spatialDialectName.equals(DialectProvider.class.getCanonicalName())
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
