/*
 * An example caller of this library. Its real callers are a map server and its admin console;
 * this program does their part and no more: it stores the encrypted service row of the domain
 * (the admin console's part), then starts the Spring context, builds filters and asks for a
 * dialect (the map server's part). Run it after scripts/setup-postgres.sh with
 *     mvn -B -q -Pexample compile exec:java
 */
package com.cybevia.example;

import com.cybevia.commons.config.Config;
import com.cybevia.commons.config.O2map2Context;
import com.cybevia.commons.jdbc.JDBCConnection;
import com.cybevia.commons.orm.hibernatespatial.filter.CriterionPaser;
import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.cs.CRS;
import com.cybevia.feature.persistence.FeatureStoreConfig;
import com.cybevia.feature.persistence.query.Query;
import com.cybevia.feature.persistence.simplesql.SimpleSQLFeatureStoreConfig;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.OperatorFilter;
import com.cybevia.filter.comparison.PropertyIsGreaterThan;
import com.cybevia.filter.comparison.PropertyIsLike;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.logical.And;
import com.cybevia.filter.spatial.Intersects;
import com.cybevia.geometry.Envelope;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.geometry.standard.primitive.DefaultLinearRing;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;
import com.esri.sde.sdk.client.SeCoordinateReference;
import com.esri.sde.sdk.client.SeExtent;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeShapeFilter;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.xml.namespace.QName;

import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;
import org.hibernatespatial.spi.SpatialDialectProvider;
import org.jasypt.encryption.pbe.StandardPBEByteEncryptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.orm.hibernate3.HibernateCallback;

public class Example {

    private static final String NS = "http://cite.opengeospatial.org/gmlsf";

    private static final String DOMAIN = "O2MAP";

    public static void main(String[] args) throws Exception {
        String driver = Config.getString("database.driver");
        String url = Config.getString("database.url");
        String user = Config.getString("database.user");
        String password = Config.getString("database.password");

        // 1. The admin console: store the service row. This must come before anything touches
        // O2map2Context, whose class loading reads the row and ends the JVM when it is missing.
        storeServiceRow(driver, url, user, password);

        // 2. The map server: a Spring context holding O2map2Context, which has now read the row.
        AnnotationConfigApplicationContext ctx = new AnnotationConfigApplicationContext(O2map2Context.class);
        try {
            Envelope env = O2map2Context.getEnvelope(new QName("roads"));
            print("envelope of roads", ((DefaultEnvelope) env).getJTSGeometry());
            O2map2Context.registerDataSource("local", driver, url, user, password);
            HibernateCallback<Object> selectOne = session -> session.createSQLQuery("select 1").uniqueResult();
            print("select 1 (hibernate)",
                    O2map2Context.getGeo2HibernateDao("local").getHibernateTemplate().execute(selectOne));

            // 3. Filters on a feature type, as both criterion parsers see them.
            QName name = new QName(NS, "NAME", "sf");
            QName pop = new QName(NS, "POP", "sf");
            QName geom = new QName(NS, "GEOM", "sf");
            FeatureType ft = new FeatureType(new QName(NS, "roads"),
                    new SimplePropertyType(name, "NAME", PrimitiveType.STRING),
                    new SimplePropertyType(pop, "POP", PrimitiveType.INTEGER),
                    new GeometryPropertyType(geom, "GEOM"));

            CRS wgs84 = new CRS("EPSG:4326");
            DefaultPolygon square = new DefaultPolygon(wgs84, new DefaultLinearRing(wgs84,
                    new Coordinate(126.5, 37.5), new Coordinate(127.5, 37.5), new Coordinate(127.5, 38.5),
                    new Coordinate(126.5, 38.5), new Coordinate(126.5, 37.5)));

            Operator greater = new PropertyIsGreaterThan(new PropertyName("sf:POP", pop), new Literal<String>("1000"), true);
            Operator like = new PropertyIsLike(new PropertyName("sf:NAME", name), new Literal<String>("Main*"), "*", true);
            Operator and = new And(greater, like);
            Operator intersects = new Intersects(new PropertyName("sf:GEOM", geom), square);

            showFilter("greater", greater, ft, url, null);
            showFilter("like", like, ft, url, null);
            showFilter("and", and, ft, url, null);
            showFilter("intersects", intersects, ft, url,
                    new SeLayer(new SeExtent(126, 37, 128, 38), new SeCoordinateReference()));

            // 4. The Altibase spatial dialect, from the provider that ServiceLoader finds, as Hibernate Spatial does.
            SpatialDialectProvider provider = ServiceLoader.load(SpatialDialectProvider.class).iterator().next();
            print("dialect provider", provider.getClass().getName());
            SpatialDialect dialect = provider.createSpatialDialect("altibase");
            print("altibase dialect", dialect.getClass().getName());
            print("altibase intersects SQL", dialect.getSpatialRelateSQL("GEOM", SpatialRelation.INTERSECTS));
        } finally {
            ctx.close();
        }
    }

    /**
     * Writes the project map (workspace and service) of DOMAIN, serialized and encrypted, as the
     * admin console does.
     */
    private static void storeServiceRow(String driver, String url, String user, String password) throws Exception {
        List<JDBCConnection> connections = new ArrayList<JDBCConnection>();
        connections.add(new JDBCConnection("local", driver, url, user, password));
        List<FeatureStoreConfig> featureStores = new ArrayList<FeatureStoreConfig>();
        featureStores.add(new FeatureStoreConfig(Collections.singletonList(new SimpleSQLFeatureStoreConfig("roads",
                new DefaultEnvelope(new CRS("EPSG:4326"), 126, 37, 128, 38))), null));

        Map<String, Object> workspace = new HashMap<String, Object>();
        workspace.put("ConnectionManager", connections);
        workspace.put("FeatureManager", featureStores);
        Map<String, Object> project = new HashMap<String, Object>();
        project.put("WORKSPACE", workspace);
        project.put("SERVICE", new HashMap<String, Object>());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(project);
        out.close();
        // The same literal as O2map2Context.ENCRYPTOR_PASSWORD, which must not be read from there.
        StandardPBEByteEncryptor encryptor = new StandardPBEByteEncryptor();
        encryptor.setPassword("ENCRYPTOR_PASSWORD_PLACEHOLDER");
        byte[] encrypted = encryptor.encrypt(bytes.toByteArray());

        Class.forName(driver);
        Connection conn = DriverManager.getConnection(url, user, password);
        try {
            conn.setAutoCommit(false);
            PreparedStatement delete = conn.prepareStatement("DELETE FROM O2MAP_SERVICES WHERE DOMAIN = ?");
            delete.setString(1, DOMAIN);
            delete.executeUpdate();
            delete.close();
            PreparedStatement insert = conn.prepareStatement("INSERT INTO O2MAP_SERVICES (DOMAIN, SERVICE) VALUES (?, ?)");
            insert.setString(1, DOMAIN);
            insert.setBytes(2, encrypted);
            insert.executeUpdate();
            insert.close();
            conn.commit();
        } finally {
            conn.close();
        }
        print("stored service row", DOMAIN + ", " + encrypted.length + " encrypted bytes");
    }

    /**
     * Prints what the Hibernate Spatial and the ArcSDE criterion parsers make of one operator;
     * with a layer the ArcSDE parser builds a shape filter instead of SQL text.
     */
    private static void showFilter(String label, Operator op, FeatureType ft, String url, SeLayer seLayer) {
        Query q = new Query(new OperatorFilter(op));
        print(label + " (hibernate)", new CriterionPaser().getParameters(q, ft, url));
        com.cybevia.commons.orm.sde.filter.CriterionPaser sde = new com.cybevia.commons.orm.sde.filter.CriterionPaser();
        if (seLayer == null) {
            print(label + " (sde)", sde.getParameters(q, ft, url));
        } else {
            SeShapeFilter f = (SeShapeFilter) sde.getParameters(q, ft, url, seLayer);
            print(label + " (sde)", "table " + f.getTable() + ", column " + f.getSpatialColumn() + ", method "
                    + f.getMethod() + ", shape " + f.getShape().getGeometry());
        }
    }

    private static void print(String label, Object value) {
        System.out.println(String.format("%-26s %s", label + ":", value));
    }
}
