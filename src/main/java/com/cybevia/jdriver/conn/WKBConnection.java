/*
 * Forwards each java.sql.Connection method one for one to the connection given at construction,
 * adding no state, checks or translation of its own. Arguments, results and exceptions pass
 * through untouched, so what any call does, close included, is exactly what the wrapped connection
 * does. Objects it returns, such as statements, savepoints and metadata, come straight from the
 * wrapped connection and are not wrapped in turn.
 */
package com.cybevia.jdriver.conn;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The connection that O2map2Context.getConnection hands out: it stands over a pooled connection
 * and hands every call on to it, so that close returns it to the pool.
 */
public class WKBConnection implements Connection {

    /**
     * The only state; it is set once and never reassigned. Nothing checks it for null, so a null
     * here shows up as a NullPointerException on the first forwarded call, not at construction.
     */
    private final Connection conn;

    /**
     * The given connection is used directly, not copied, so closing this wrapper and closing that
     * connection end in the same close call.
     */
    public WKBConnection(Connection conn) {
        this.conn = conn;
    }

    /**
     * The statement comes from the wrapped connection and is not wrapped here, so nothing reached
     * through it goes through this class again.
     */
    public Statement createStatement() throws SQLException {
        return conn.createStatement();
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException {
        return conn.prepareStatement(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException {
        return conn.prepareCall(p0);
    }

    public String nativeSQL(String p0) throws SQLException {
        return conn.nativeSQL(p0);
    }

    /**
     * Transaction calls change the wrapped connection's state directly; with auto-commit off,
     * commit and rollback below act on that same transaction.
     */
    public void setAutoCommit(boolean p0) throws SQLException {
        conn.setAutoCommit(p0);
    }

    public boolean getAutoCommit() throws SQLException {
        return conn.getAutoCommit();
    }

    public void commit() throws SQLException {
        conn.commit();
    }

    public void rollback() throws SQLException {
        conn.rollback();
    }

    /**
     * Closes the wrapped connection, whose own close decides whether it ends or goes back to a
     * pool; the pooled-connection test relies on each call freeing a slot before the next
     * getConnection. This wrapper keeps no closed flag, so later calls still go to the wrapped
     * connection.
     */
    public void close() throws SQLException {
        conn.close();
    }

    /**
     * Answers for the wrapped connection, since this class tracks no state of its own.
     */
    public boolean isClosed() throws SQLException {
        return conn.isClosed();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return conn.getMetaData();
    }

    public void setReadOnly(boolean p0) throws SQLException {
        conn.setReadOnly(p0);
    }

    public boolean isReadOnly() throws SQLException {
        return conn.isReadOnly();
    }

    public void setCatalog(String p0) throws SQLException {
        conn.setCatalog(p0);
    }

    public String getCatalog() throws SQLException {
        return conn.getCatalog();
    }

    /**
     * The level constant passes through unchecked; rejecting an unsupported level is left to the
     * wrapped connection.
     */
    public void setTransactionIsolation(int p0) throws SQLException {
        conn.setTransactionIsolation(p0);
    }

    public int getTransactionIsolation() throws SQLException {
        return conn.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return conn.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        conn.clearWarnings();
    }

    public Statement createStatement(int p0, int p1) throws SQLException {
        return conn.createStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
        return conn.prepareStatement(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
        return conn.prepareCall(p0, p1, p2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return conn.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
        conn.setTypeMap(p0);
    }

    public void setHoldability(int p0) throws SQLException {
        conn.setHoldability(p0);
    }

    public int getHoldability() throws SQLException {
        return conn.getHoldability();
    }

    /**
     * Savepoints are the wrapped connection's own objects, which is what rollback(Savepoint) and
     * releaseSavepoint below hand back to it.
     */
    public Savepoint setSavepoint() throws SQLException {
        return conn.setSavepoint();
    }

    public Savepoint setSavepoint(String p0) throws SQLException {
        return conn.setSavepoint(p0);
    }

    public void rollback(Savepoint p0) throws SQLException {
        conn.rollback(p0);
    }

    public void releaseSavepoint(Savepoint p0) throws SQLException {
        conn.releaseSavepoint(p0);
    }

    public Statement createStatement(int p0, int p1, int p2) throws SQLException {
        return conn.createStatement(p0, p1, p2);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
        return conn.prepareStatement(p0, p1, p2, p3);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
        return conn.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
        return conn.prepareStatement(p0, p1);
    }

    public Clob createClob() throws SQLException {
        return conn.createClob();
    }

    public Blob createBlob() throws SQLException {
        return conn.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return conn.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return conn.createSQLXML();
    }

    /**
     * The timeout in seconds goes through as given; under the JDBC contract zero means no timeout
     * is applied.
     */
    public boolean isValid(int p0) throws SQLException {
        return conn.isValid(p0);
    }

    /**
     * Declares SQLClientInfoException as Connection does; the wrapped connection's exception
     * passes through unchanged.
     */
    public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
        conn.setClientInfo(p0, p1);
    }

    public void setClientInfo(Properties p0) throws SQLClientInfoException {
        conn.setClientInfo(p0);
    }

    public String getClientInfo(String p0) throws SQLException {
        return conn.getClientInfo(p0);
    }

    public Properties getClientInfo() throws SQLException {
        return conn.getClientInfo();
    }

    public Array createArrayOf(String p0, Object[] p1) throws SQLException {
        return conn.createArrayOf(p0, p1);
    }

    public Struct createStruct(String p0, Object[] p1) throws SQLException {
        return conn.createStruct(p0, p1);
    }

    public void setSchema(String p0) throws SQLException {
        conn.setSchema(p0);
    }

    public String getSchema() throws SQLException {
        return conn.getSchema();
    }

    /**
     * Aborting goes to the wrapped connection with the caller's executor; this object has nothing
     * of its own to clean up.
     */
    public void abort(Executor p0) throws SQLException {
        conn.abort(p0);
    }

    public void setNetworkTimeout(Executor p0, int p1) throws SQLException {
        conn.setNetworkTimeout(p0, p1);
    }

    public int getNetworkTimeout() throws SQLException {
        return conn.getNetworkTimeout();
    }

    /**
     * Forwards without first checking this object, so unwrap(WKBConnection.class) is answered by
     * the wrapped connection, not by this wrapper.
     */
    public <T> T unwrap(Class<T> p0) throws SQLException {
        return conn.unwrap(p0);
    }

    /**
     * Likewise answers only for the wrapped connection, so this class itself does not report true
     * for isWrapperFor(WKBConnection.class).
     */
    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        return conn.isWrapperFor(p0);
    }
}
