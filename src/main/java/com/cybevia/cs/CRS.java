package com.cybevia.cs;

import java.io.Serializable;

/**
 * A coordinate reference system, known by its name, e.g. "EPSG:4326" or "urn:ogc:def:crs:EPSG::4326".
 */
public class CRS implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public CRS(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
