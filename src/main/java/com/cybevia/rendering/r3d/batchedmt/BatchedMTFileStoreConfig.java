package com.cybevia.rendering.r3d.batchedmt;

import java.io.Serializable;

/**
 * An entry of the service configuration's store lists.
 */
public class BatchedMTFileStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
