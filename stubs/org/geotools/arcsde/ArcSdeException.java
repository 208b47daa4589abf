/*
 * Stand-in for the ArcSDE plugin of GeoTools (not served by any registry):
 * a failure of an ArcSDE operation.
 */
package org.geotools.arcsde;

public class ArcSdeException extends Exception {

    private static final long serialVersionUID = 1L;

    public ArcSdeException(String message) {
        super(message);
    }
}
