package com.cybevia.feature.types;

import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.PropertyType;

import javax.xml.namespace.QName;

/**
 * The schema of a layer: its name and its property declarations.
 */
public class FeatureType {

    private final QName name;

    private final PropertyType[] propertyDeclarations;

    public FeatureType(QName name, PropertyType... propertyDeclarations) {
        this.name = name;
        this.propertyDeclarations = propertyDeclarations;
    }

    public QName getName() {
        return name;
    }

    /**
     * The declaration of that name, or null.
     */
    public PropertyType getPropertyDeclaration(QName propName) {
        for (PropertyType pt : propertyDeclarations) {
            if (pt.getName().equals(propName)) {
                return pt;
            }
        }
        return null;
    }

    /**
     * The first geometry property, or null.
     */
    public GeometryPropertyType getDefaultGeometryPropertyDeclaration() {
        for (PropertyType pt : propertyDeclarations) {
            if (pt instanceof GeometryPropertyType) {
                return (GeometryPropertyType) pt;
            }
        }
        return null;
    }
}
