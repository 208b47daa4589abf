/*
 * Geometry column declaration; FeatureType picks the first one as default geometry.
 */
package com.cybevia.feature.types.property;

import javax.xml.namespace.QName;

public class GeometryPropertyType extends PropertyType {

    public GeometryPropertyType(QName name, String columnName) {
        super(name, columnName);
    }
}
