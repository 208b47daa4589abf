/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): a provider of spatial dialects.
 */
package org.hibernatespatial.spi;

import org.hibernatespatial.SpatialDialect;

public interface SpatialDialectProvider {

    /**
     * The dialect of that name, or null when this provider has none of that name.
     */
    SpatialDialect createSpatialDialect(String spatialDialectName);

    SpatialDialect getDefaultDialect();

    String[] getSupportedDialects();
}
