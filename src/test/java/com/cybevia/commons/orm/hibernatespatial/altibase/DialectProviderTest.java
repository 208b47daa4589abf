/*
 * Checks that DialectProvider gives AltibaseDialect by default and by name, and that the two
 * dialects render spatial SQL with and without the ST_ prefix. render feeds a criterion a stub
 * query whose factory yields the dialect under test, so the SQL comes from the dialect with no
 * database.
 */
package com.cybevia.commons.orm.hibernatespatial.altibase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cybevia.commons.orm.Roads;

import java.lang.reflect.Proxy;

import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernatespatial.SpatialDialect;
import org.hibernatespatial.SpatialRelation;
import org.hibernatespatial.criterion.SpatialRestrictions;
import org.junit.Test;

public class DialectProviderTest {

    /**
     * The SQL of a criterion in a query whose session factory speaks the dialect.
     */
    private static String render(Criterion criterion, final SpatialDialect dialect) {
        // Every factory method returns the dialect, so getDialect yields it.
        final SessionFactoryImplementor factory = (SessionFactoryImplementor) Proxy.newProxyInstance(
                getLoader(), new Class[] { SessionFactoryImplementor.class }, (proxy, method, args) -> dialect);
        // getFactory gets the stub factory; any other call is answered as a column lookup,
        // prefixing the second argument, the property name, with "T.", so GEOM renders as T.GEOM.
        CriteriaQuery query = (CriteriaQuery) Proxy.newProxyInstance(getLoader(), new Class[] { CriteriaQuery.class },
                (proxy, method, args) -> method.getName().equals("getFactory") ? factory : new String[] { "T." + args[1] });
        return criterion.toSqlString(null, query);
    }

    private static ClassLoader getLoader() {
        return DialectProviderTest.class.getClassLoader();
    }

    @Test
    public void providerGivesAltibaseDialectsThatRenderSpatialCriteria() {
        DialectProvider provider = new DialectProvider();
        // The plain name "altibase" selects the ST_ dialect.
        SpatialDialect dialect = provider.createSpatialDialect("altibase");
        assertEquals(AltibaseDialect.class, dialect.getClass());
        Criterion intersects = SpatialRestrictions.intersects("GEOM", Roads.square("EPSG:4326", 0, 0, 1).getJTSGeometry());
        assertEquals("ST_INTERSECTS(T.GEOM, ?)", render(intersects, dialect));
        // The same criterion under AltibaseNoSQLMM loses the prefix.
        assertEquals("INTERSECTS(T.GEOM, ?)", render(intersects, new AltibaseNoSQLMM()));
        Criterion near = SpatialRestrictions.distanceWithin("GEOM", Roads.square("EPSG:4326", 0, 0, 1).getJTSGeometry(), 5);
        // A distance test needs two placeholders, one for the geometry and one for the distance 5.
        assertEquals("ST_DISTANCE(T.GEOM, ?) <= ?", render(near, dialect));
    }

    @Test
    public void dialectsNameTheirFunctionsWithAndWithoutSqlMmPrefix() {
        assertEquals("ST_CONTAINS(GEOM, ?)", new AltibaseDialect().getSpatialRelateSQL("GEOM", SpatialRelation.CONTAINS));
        assertEquals("TOUCHES(GEOM, ?)", new AltibaseNoSQLMM().getSpatialRelateSQL("GEOM", SpatialRelation.TOUCHES));
        assertEquals("DISTANCE(GEOM, ?) <= ?", new AltibaseNoSQLMM().getDWithinSQL("GEOM"));
    }

    @Test
    public void providerAnswersByName() {
        DialectProvider provider = new DialectProvider();
        // The first supported name is AltibaseDialect's canonical class name, so it resolves back
        // to that class; the AltibaseNoSQLMM class name resolves too, though it is not in the
        // supported list.
        assertEquals(AltibaseDialect.class, provider.createSpatialDialect(provider.getSupportedDialects()[0]).getClass());
        assertEquals(AltibaseNoSQLMM.class, provider.createSpatialDialect(AltibaseNoSQLMM.class.getCanonicalName()).getClass());
        // An unknown name gives null, not an exception.
        assertNull(provider.createSpatialDialect("postgis"));
        assertEquals(AltibaseDialect.class, provider.getDefaultDialect().getClass());
        assertArrayEquals(new String[] { AltibaseDialect.class.getCanonicalName() }, provider.getSupportedDialects());
    }
}
