/*
 * Hands out JDBC connections by workspace connection id. On the first request for an id it builds
 * one DBCP pool from the matching entry of O2map2Context.getJDBCConnections(), stores it, and
 * reuses it after that. The static map is only touched inside the synchronized getConnection, so
 * two threads cannot build two pools for one id.
 */
package com.cybevia.commons.jdbc;

import com.cybevia.commons.config.O2map2Context;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Keeps a DBCP pool for each JDBC connection of the workspace. The pools hand out the usual DBCP
 * wrappers, whose close returns the connection to the pool.
 */
public class ConnectionManager {

    private static final Map<String, BasicDataSource> POOLS = new HashMap<String, BasicDataSource>();

    public static synchronized Connection getConnection(String connId) throws SQLException {
        BasicDataSource pool = POOLS.get(connId);
        if (pool == null) {
            JDBCConnection jdbc = find(connId);
            pool = new BasicDataSource();
            pool.setDriverClassName(jdbc.getDriver());
            pool.setUrl(jdbc.getUrl());
            pool.setUsername(jdbc.getUser());
            pool.setPassword(jdbc.getPassword());
            // Once stored, a pool keeps the driver, URL and credentials it was built with for as
            // long as the class lives.
            POOLS.put(connId, pool);
        }
        return pool.getConnection();
    }

    /**
     * Returns the first entry with that id. A null list or no match throws an SQLException, so no
     * pool is stored.
     */
    private static JDBCConnection find(String connId) throws SQLException {
        List<JDBCConnection> connections = O2map2Context.getJDBCConnections();
        if (connections != null) {
            for (JDBCConnection jdbc : connections) {
                if (jdbc.getId().equals(connId)) {
                    return jdbc;
                }
            }
        }
        throw new SQLException("No JDBC connection with the id " + connId);
    }
}
