package com.cybevia.observation.persistence;

import java.io.Serializable;

/**
 * An entry of the service configuration's store lists.
 */
public class ObservationStore implements Serializable {

    private static final long serialVersionUID = 1L;
}
