/*
 * Stand-in for the ArcSDE Java client (com.esri.sde.sdk.client, not served by any registry):
 * the coordinate reference of a layer and of its shapes.
 */
package com.esri.sde.sdk.client;

public class SeCoordinateReference {

}
