/*
 * Stand-in for the ArcSDE plugin of GeoTools (not served by any registry):
 * a failure to read data.
 */
package org.geotools.data;

import java.io.IOException;

public class DataSourceException extends IOException {

    private static final long serialVersionUID = 1L;

    public DataSourceException(String message) {
        super(message);
    }
}
