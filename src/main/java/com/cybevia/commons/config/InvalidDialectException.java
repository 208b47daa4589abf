package com.cybevia.commons.config;

/**
 * A connection URL of a database that has no Hibernate dialect here.
 */
public class InvalidDialectException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidDialectException(String connectURI) {
        super("No dialect for the connection URL " + connectURI);
    }
}
