/*
 * Checks O2map2Context against a real database. Before the Spring context exists, ServiceRow.store
 * writes the encrypted service row, so the row is there when O2map2Context loads. The tests
 * compare its static accessors with the map that ServiceRow.project builds, register a data source
 * and run SQL through it, draw pooled connections, classify JDBC URLs by prefix and decrypt rows
 * through both loaders. The unknown-domain case runs in a child JVM, so its exit cannot end this
 * one.
 */
package com.cybevia.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cybevia.commons.jdbc.JDBCConnection;
import com.cybevia.commons.orm.hibernate.Geo2HibernateDao;
import com.cybevia.feature.persistence.FeatureStoreConfig;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.jdriver.conn.WKBConnection;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.sql.rowset.serial.SerialBlob;
import javax.xml.namespace.QName;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Session;
import org.hibernatespatial.SpatialDialect;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.orm.hibernate3.HibernateCallback;

public class O2map2ContextTest {

    /**
     * Built once before all tests and closed once after them; one test checks that O2map2Context
     * hands back this very instance.
     */
    private static AnnotationConfigApplicationContext spring;

    /**
     * Order matters: building the context loads O2map2Context, which reads the row as it loads, so
     * the row must be written first; unknownDomainEndsTheJvm shows that a domain without a row
     * ends the JVM.
     */
    @BeforeClass
    public static void storeRowAndStartSpring() throws Exception {
        ServiceRow.store();
        spring = new AnnotationConfigApplicationContext(O2map2Context.class);
    }

    @AfterClass
    public static void closeSpring() {
        spring.close();
    }

    @Test
    public void classLoadReadsTheStoredServiceConfiguration() {
        // ServiceRow.project builds a new map on each call, so these checks compare by value, not
        // by identity.
        Map<String, Object> workspace = (Map<String, Object>) ServiceRow.project().get("WORKSPACE");
        assertEquals(ServiceRow.project().get("SERVICE"), O2map2Context.getService());
        // Connections come back in stored order, local then archive, and ids keeps that order for
        // the comparison.
        assertEquals(Arrays.asList("local", "archive"), ids(O2map2Context.getJDBCConnections()));
        assertEquals("jdbc:postgresql://localhost:5432/archive", O2map2Context.getJDBCConnections().get(1).getUrl());
        List<FeatureStoreConfig> stores = O2map2Context.getFeatureStores();
        assertEquals("roads", stores.get(0).getSimpleSQLFeatureStore().get(0).getFeatureTypeName());
        assertEquals("parcels", stores.get(1).getSdeSQLFeatureStore().get(0).getFeatureTypeName());
        assertEquals(1, O2map2Context.getCoverageStores().size());
        // Only the key set is compared: ConnectionManager, FeatureManager and CoverageManager.
        assertEquals(workspace.keySet(), ((Map) O2map2Context.getProject().get("WORKSPACE")).keySet());
        // Store kinds the row never put under WORKSPACE come back as null, not as empty lists.
        assertNull(O2map2Context.getMetadataStores());
        assertNull(O2map2Context.getObservationStores());
        assertNull(O2map2Context.getRenderableStores());
        assertNull(O2map2Context.getBatchedMTStores());
    }

    /**
     * Copies each id in list order, so an empty list gives an empty list and a reordering fails
     * the comparison.
     */
    private static List<String> ids(List<JDBCConnection> connections) {
        String[] ids = new String[connections.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = connections.get(i).getId();
        }
        return Arrays.asList(ids);
    }

    @Test
    public void getEnvelopeFindsSimpleAndSdeLayersByLocalPart() {
        DefaultEnvelope roads = (DefaultEnvelope) O2map2Context.getEnvelope(new QName("http://any", "roads"));
        // DefaultEnvelope passes (126, 128, 37, 38) as minX, maxX, minY, maxY to the JTS Envelope,
        // whose polygon runs from (126 37) to (126 38), (128 38) and (128 37) and closes at (126
        // 37).
        assertEquals("POLYGON ((126 37, 126 38, 128 38, 128 37, 126 37))", roads.getJTSGeometry().toText());
        DefaultEnvelope parcels = (DefaultEnvelope) O2map2Context.getEnvelope(new QName("parcels"));
        assertEquals("EPSG:5174", parcels.getCoordinateSystem().getName());
        assertNull(O2map2Context.getEnvelope(new QName("rivers")));
    }

    /**
     * AnnotationConfigApplicationContext registers O2map2Context under the decapitalized name
     * o2map2Context, and the static accessors return the same context and bean factory as this
     * test's field.
     */
    @Test
    public void springContextIsReachableThroughTheStaticAccessors() {
        assertSame(spring, O2map2Context.getContext());
        assertTrue(O2map2Context.containsBean("o2map2Context"));
        assertTrue(O2map2Context.getBean("o2map2Context") instanceof O2map2Context);
        assertSame(spring.getBeanFactory(), O2map2Context.getFactory());
        assertFalse(O2map2Context.containsBean("nothing"));
    }

    @Test
    public void registerDataSourceGivesADaoWhoseSessionRunsSql() {
        JDBCConnection db = ServiceRow.local();
        O2map2Context.registerDataSource("gis", db.getDriver(), db.getUrl(), db.getUser(), db.getPassword());
        // The data source takes the bare id, and the other five beans take the id with a prefix
        // and an underscore.
        for (String bean : new String[] { "gis", "sessionFactory_gis", "hibernateTemplate_gis",
                "geo2HibernateDaoSupport_gis", "transactionManager_gis", "transactionTemplate_gis" }) {
            assertTrue(bean, O2map2Context.containsBean(bean));
        }
        assertEquals(db.getDriver(), ((BasicDataSource) O2map2Context.getBean("gis")).getDriverClassName());
        Geo2HibernateDao dao = O2map2Context.getGeo2HibernateDao("gis");
        // A result from select 1 + 1 shows that data source, session factory and template are
        // wired together.
        Object one = dao.getHibernateTemplate().execute(new HibernateCallback<Object>() {
            public Object doInHibernate(Session session) {
                return session.createSQLQuery("select 1 + 1").uniqueResult();
            }
        });
        assertEquals(2, ((Number) one).intValue());
        // Lookup is case-sensitive: GIS does not find gis, and the answer is null rather than an
        // exception.
        assertNull(O2map2Context.getGeo2HibernateDao("GIS"));
    }

    /** More connections than the pool's 8, each closed before the next is asked for. */
    @Test(timeout = 20000)
    public void getConnectionHandsOutPooledWKBConnectionsThatCloseBackIntoThePool() throws Exception {
        // If close kept a connection checked out, the ninth request would find no free connection
        // and the timeout would end the test.
        for (int i = 0; i < 9; i++) {
            WKBConnection conn = O2map2Context.getConnection("local");
            // store deletes before it inserts, so exactly one O2MAP row exists.
            ResultSet rs = conn.createStatement().executeQuery("SELECT count(*) FROM O2MAP_SERVICES WHERE DOMAIN = 'O2MAP'");
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            conn.close();
        }
    }

    /**
     * Classification goes by exact, case-sensitive URL prefix, and H2 maps to no spatial dialect.
     */
    @Test
    public void urlsAreClassifiedByTheirPrefix() throws Exception {
        assertEquals("org.hibernatespatial.postgis.PostgisDialect", O2map2Context.getProperDialect("jdbc:postgresql://h/db"));
        assertEquals("org.hibernatespatial.oracle.OracleSpatial10gDialect", O2map2Context.getProperDialect("jdbc:oracle:thin:@h:1521:x"));
        assertEquals("com.cybevia.commons.orm.hibernatespatial.altibase.AltibaseDialect",
                O2map2Context.getProperDialect("jdbc:Altibase://h:20300/mydb"));
        assertEquals("org.hibernatespatial.mysql.MySQLSpatialDialect", O2map2Context.getProperDialect("jdbc:mysql:h/db"));
        assertEquals("", O2map2Context.getProperDialect("jdbc:h2:mem:x"));
        for (String url : new String[] { "jdbc:postgresql:db", "jdbc:oracle:thin:@h:1521:x", "jdbc:Altibase://h/db",
                "jdbc:mysql://h/db" }) {
            // Each returned class name must load and extend hibernate-spatial's SpatialDialect, so
            // a misspelled name fails here.
            assertTrue(url, SpatialDialect.class.isAssignableFrom(Class.forName(O2map2Context.getProperDialect(url))));
        }
        assertTrue(O2map2Context.isPostGIS("jdbc:postgresql:db"));
        assertTrue(O2map2Context.isOracle("jdbc:oracle:thin:@h:1521:x"));
        assertTrue(O2map2Context.isAltibase("jdbc:Altibase://h/db"));
        assertFalse(O2map2Context.isAltibase("jdbc:altibase://h/db"));
        assertTrue(O2map2Context.isMySql("jdbc:mysql://h/db"));
        assertFalse(O2map2Context.isMySql("jdbc:mysql:h/db"));
    }

    @Test
    public void domainDefaultsToO2mapWithoutADomainSetting() {
        // With no domain setting the default O2MAP equals ServiceRow.DOMAIN, which is why the
        // stored row is found.
        assertFalse(Config.containsKey("domain"));
        assertEquals("O2MAP", O2map2Context.getDomain());
    }

    @Test
    public void loadersDecryptByteaAndBlobRows() throws Exception {
        Connection conn = DriverManager.getConnection(Config.getString("database.url"),
                Config.getString("database.user"), Config.getString("database.password"));
        ResultSet rs = conn.createStatement().executeQuery("SELECT SERVICE FROM O2MAP_SERVICES WHERE DOMAIN = 'O2MAP'");
        rs.next();
        // Only the SERVICE entry of the decrypted map is compared.
        assertEquals(ServiceRow.project().get("SERVICE"), ((Map) O2map2Context.getMySqlOrPostGISServiceObject(rs)).get("SERVICE"));
        conn.close();

        final SerialBlob blob = new SerialBlob(ServiceRow.encrypt("altibase row"));
        // The proxy answers getBlob and returns null for every other call, which for a
        // primitive-returning method would throw NullPointerException, so this passes only if the
        // Altibase loader needs nothing but getBlob.
        ResultSet blobRow = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSet.class },
                (proxy, method, args) -> method.getName().equals("getBlob") ? blob : null);
        assertEquals("altibase row", O2map2Context.getAltibaseServiceObject(blobRow));
    }

    /**
     * A domain with no row ends the JVM after the banner: run in a JVM of its own whose settings
     * name another domain.
     */
    @Test
    public void unknownDomainEndsTheJvm() throws Exception {
        // The settings directory goes first on the child's class path, so a class-path lookup of
        // config.properties finds this file before any other of that name.
        File settings = Files.createTempDirectory("settings").toFile();
        Files.write(new File(settings, "config.properties").toPath(), Arrays.asList(
                "database.driver=" + Config.getString("database.driver"), "database.url=" + Config.getString("database.url"),
                "database.user=" + Config.getString("database.user"), "database.password=" + Config.getString("database.password"),
                "domain=NO_SUCH_DOMAIN"));
        File log = new File(settings, "out.log");
        // Same java executable, LoadContext as the main class; error output is merged into
        // standard output and written to out.log.
        Process jvm = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                settings + File.pathSeparator + System.getProperty("java.class.path"), LoadContext.class.getName())
                .redirectErrorStream(true).redirectOutput(log).start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(jvm.waitFor(60, TimeUnit.SECONDS));
        String out = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Exit status zero with the banner printed and no loaded line shows that the JVM ended
        // while O2map2Context was loading, before main's println ran.
        assertEquals(0, jvm.exitValue());
        assertTrue(out, out.contains("invalid DOMAIN"));
        assertFalse(out, out.contains("loaded"));
    }

    /**
     * Calling getDomain loads O2map2Context, so the println runs only if loading returns.
     */
    public static class LoadContext {
        public static void main(String[] args) {
            System.out.println(O2map2Context.getDomain() + " loaded");
        }
    }
}
