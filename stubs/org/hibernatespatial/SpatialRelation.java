/*
 * Stand-in for Hibernate Spatial 1.x (not served by Maven Central): the spatial relations that
 * SpatialRestrictions and the spatial dialects know.
 */
package org.hibernatespatial;

public enum SpatialRelation {
    EQUALS, DISJOINT, TOUCHES, CROSSES, WITHIN, OVERLAPS, CONTAINS, INTERSECTS
}
