package com.cybevia.feature.persistence.sdesql;

import com.cybevia.geometry.Envelope;

import java.io.Serializable;

/**
 * A layer served from an ArcSDE layer: its feature type name and its envelope.
 */
public class SDESQLFeatureStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String featureTypeName;

    private final Envelope envelope;

    public SDESQLFeatureStoreConfig(String featureTypeName, Envelope envelope) {
        this.featureTypeName = featureTypeName;
        this.envelope = envelope;
    }

    public String getFeatureTypeName() {
        return featureTypeName;
    }

    public Envelope getEnvelope() {
        return envelope;
    }
}
