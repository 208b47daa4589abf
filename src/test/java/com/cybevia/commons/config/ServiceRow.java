/*
 * project builds the expected configuration map afresh on every call, encrypt turns any
 * Serializable into stored bytes by Java serialization followed by password-based encryption, and
 * store replaces the domain's row in O2MAP_SERVICES with the encrypted project. Database settings
 * come from Config, so the row goes to the same database the tests and O2map2Context read.
 */
package com.cybevia.commons.config;

import com.cybevia.commons.jdbc.JDBCConnection;
import com.cybevia.coverage.raster.RasterStoreConfig;
import com.cybevia.cs.CRS;
import com.cybevia.feature.persistence.FeatureStoreConfig;
import com.cybevia.feature.persistence.sdesql.SDESQLFeatureStoreConfig;
import com.cybevia.feature.persistence.simplesql.SimpleSQLFeatureStoreConfig;
import com.cybevia.geometry.standard.DefaultEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;

/**
 * Writes the service row of the configured domain the way the configuration's owner stores it, so
 * that O2map2Context finds it when its class loads. Tests that may load O2map2Context call
 * store() first.
 */
public class ServiceRow {

    /** The password O2map2Context decrypts with; read here as a literal, since reading its field would load the class. */
    static final String PASSWORD = "ENCRYPTOR_PASSWORD_PLACEHOLDER";

    /**
     * Must equal the domain O2map2Context uses; with no domain setting that is its default O2MAP,
     * so the row written here is the one it finds.
     */
    static final String DOMAIN = "O2MAP";

    /**
     * Built from the same Config settings as the test database, so getConnection("local") and
     * registerDataSource reach that database.
     */
    public static JDBCConnection local() {
        return new JDBCConnection("local", Config.getString("database.driver"), Config.getString("database.url"),
                Config.getString("database.user"), Config.getString("database.password"));
    }

    /**
     * WORKSPACE holds three lists under the manager keys and SERVICE holds a one-entry map; the
     * first feature store has only a simple SQL list, roads in EPSG:4326 from 126,37 to 128,38,
     * and the second only an SDE list, parcels in EPSG:5174 from 0,0 to 500,400.
     */
    static HashMap<String, Object> project() {
        HashMap<String, Object> workspace = new HashMap<String, Object>();
        workspace.put("ConnectionManager", new ArrayList<JDBCConnection>(Arrays.asList(local(),
                new JDBCConnection("archive", "org.postgresql.Driver", "jdbc:postgresql://localhost:5432/archive", "a", "b"))));
        workspace.put("FeatureManager", new ArrayList<FeatureStoreConfig>(Arrays.asList(
                new FeatureStoreConfig(new ArrayList<SimpleSQLFeatureStoreConfig>(Arrays.asList(
                        new SimpleSQLFeatureStoreConfig("roads", new DefaultEnvelope(new CRS("EPSG:4326"), 126, 37, 128, 38)))), null),
                new FeatureStoreConfig(null, new ArrayList<SDESQLFeatureStoreConfig>(Arrays.asList(
                        new SDESQLFeatureStoreConfig("parcels", new DefaultEnvelope(new CRS("EPSG:5174"), 0, 0, 500, 400))))))));
        workspace.put("CoverageManager", new ArrayList<RasterStoreConfig>(Arrays.asList(new RasterStoreConfig())));
        HashMap<String, Object> service = new HashMap<String, Object>();
        service.put("title", "test service");
        HashMap<String, Object> project = new HashMap<String, Object>();
        project.put("WORKSPACE", workspace);
        project.put("SERVICE", service);
        return project;
    }

    /**
     * Everything reachable from the object must be Serializable, or writeObject throws
     * NotSerializableException; closing the stream before toByteArray flushes its buffered data.
     * The reader has to decrypt with the same password and encryptor settings.
     */
    static byte[] encrypt(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
        encryptor.setPassword(PASSWORD);
        return encryptor.encrypt(bytes.toByteArray());
    }

    /**
     * Deleting before inserting leaves exactly one row for the domain however often this runs; the
     * finally closes the connection even when a statement fails.
     */
    public static void store() throws SQLException, IOException {
        byte[] service = encrypt(project());
        Connection conn = DriverManager.getConnection(Config.getString("database.url"),
                Config.getString("database.user"), Config.getString("database.password"));
        try {
            PreparedStatement delete = conn.prepareStatement("DELETE FROM O2MAP_SERVICES WHERE DOMAIN = ?");
            delete.setString(1, DOMAIN);
            delete.executeUpdate();
            PreparedStatement insert = conn.prepareStatement("INSERT INTO O2MAP_SERVICES (DOMAIN, SERVICE) VALUES (?, ?)");
            insert.setString(1, DOMAIN);
            insert.setBytes(2, service);
            insert.executeUpdate();
        } finally {
            conn.close();
        }
    }
}
