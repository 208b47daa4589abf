package com.cybevia.commons.orm.sde.filter.spatial;

import com.cybevia.filter.spatial.SpatialOperator;

import org.hibernate.criterion.Criterion;

/**
 * The Beyond predicate tests if two geometries are separated further than a given 
 * distance. Distance units may be included as an additional parameter for the distance. 
 * 
 */
public class Beyond {
    
    /**
     * Beyond filters are not supported.
     * 
     * @param spatialOperator the Beyond operator
     * @return always null
     */
    
    public static Criterion getParameters(SpatialOperator spatialOperator) {
        return null;
    }
}
