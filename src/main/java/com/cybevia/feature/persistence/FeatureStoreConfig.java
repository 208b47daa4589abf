/*
 * Groups the layers of one feature store as two lists, simple-SQL and SDE-SQL. Both are kept as
 * given and returned by the same reference. Either list may be null: Example builds a store with
 * only the simple-SQL list and null for the SDE one, so readers meet null there.
 */
package com.cybevia.feature.persistence;

import com.cybevia.feature.persistence.sdesql.SDESQLFeatureStoreConfig;
import com.cybevia.feature.persistence.simplesql.SimpleSQLFeatureStoreConfig;

import java.io.Serializable;
import java.util.List;

/**
 * A feature store of the service configuration: its simple-SQL or its SDE-SQL layers.
 */
public class FeatureStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<SimpleSQLFeatureStoreConfig> simpleSQLFeatureStore;

    private final List<SDESQLFeatureStoreConfig> sdeSQLFeatureStore;

    public FeatureStoreConfig(List<SimpleSQLFeatureStoreConfig> simpleSQLFeatureStore,
            List<SDESQLFeatureStoreConfig> sdeSQLFeatureStore) {
        this.simpleSQLFeatureStore = simpleSQLFeatureStore;
        this.sdeSQLFeatureStore = sdeSQLFeatureStore;
    }

    public List<SimpleSQLFeatureStoreConfig> getSimpleSQLFeatureStore() {
        return simpleSQLFeatureStore;
    }

    public List<SDESQLFeatureStoreConfig> getSdeSQLFeatureStore() {
        return sdeSQLFeatureStore;
    }
}
