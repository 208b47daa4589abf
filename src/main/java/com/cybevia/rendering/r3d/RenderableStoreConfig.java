package com.cybevia.rendering.r3d;

import java.io.Serializable;

/**
 * An entry of the service configuration's store lists.
 */
public class RenderableStoreConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
