package com.cybevia.geometry;

/**
 * An axis-aligned box.
 */
public interface Envelope extends Geometry {

}
