package com.cybevia.metadata.persistence.iso19115;

import java.io.Serializable;

/**
 * An entry of the service configuration's store lists.
 */
public class ISOMetadataStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
