/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * a filter of an ArcSDE query.
 */
package com.esri.sde.sdk.client;

public abstract class SeFilter {

}
