/*
 * Every geometry can report the coordinate system its coordinates belong to.
 */
package com.cybevia.geometry;

import com.cybevia.cs.CRS;

public interface Geometry {

    CRS getCoordinateSystem();
}
