/*
 * Holds one workspace database connection: its id, driver class, URL and credentials, all fixed at
 * construction. It is Serializable because Example writes a list of them into the serialized
 * service row. ConnectionManager later finds an entry by id and builds a pool from its fields.
 */
package com.cybevia.commons.jdbc;

import java.io.Serializable;

/**
 * A database connection of the workspace, known by its id.
 */
public class JDBCConnection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final String driver;

    private final String url;

    private final String user;

    private final String password;

    public JDBCConnection(String id, String driver, String url, String user, String password) {
        this.id = id;
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getDriver() {
        return driver;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
