package com.cybevia.filter.spatial;

import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.Envelope;

/**
 * A bounding-box test; with no property name the feature type's default geometry is meant.
 */
public class BBOX extends SpatialOperator {

    private final PropertyName propName;

    private final Envelope boundingBox;

    public BBOX(PropertyName propName, Envelope boundingBox) {
        super(SubType.BBOX);
        this.propName = propName;
        this.boundingBox = boundingBox;
    }

    public PropertyName getPropName() {
        return propName;
    }

    public Envelope getBoundingBox() {
        return boundingBox;
    }
}
