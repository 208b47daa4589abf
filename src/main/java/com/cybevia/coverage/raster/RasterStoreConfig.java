package com.cybevia.coverage.raster;

import java.io.Serializable;

/**
 * An entry of the service configuration's store lists.
 */
public class RasterStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
