/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a failure of an ArcSDE call.
 */
package com.esri.sde.sdk.client;

public class SeException extends Exception {

    private static final long serialVersionUID = 1L;

    public SeException(String message) {
        super(message);
    }
}
