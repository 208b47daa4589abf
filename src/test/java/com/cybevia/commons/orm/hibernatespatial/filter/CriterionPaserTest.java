/*
 * Feeds filter trees for the roads fixture through CriterionPaser and checks each Hibernate
 * criterion two ways: its toString, which prints values inline, and the values it binds, read with
 * BoundValues. The tests cover literals converted to the declared column type, LIKE wildcards
 * turned into % and _, nested logic with a double Not removed, spatial criteria whose SRID comes
 * from the CRS name, id filters becoming a gid test, and a run in a separate interpreted JVM where
 * two threads parse at once.
 */
package com.cybevia.commons.orm.hibernatespatial.filter;

import static com.cybevia.commons.orm.Roads.APP;
import static com.cybevia.commons.orm.Roads.TYPE;
import static com.cybevia.commons.orm.Roads.app;
import static com.cybevia.commons.orm.Roads.literal;
import static com.cybevia.commons.orm.Roads.property;
import static com.cybevia.commons.orm.Roads.query;
import static com.cybevia.commons.orm.Roads.square;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cybevia.commons.config.Config;
import com.cybevia.commons.config.ServiceRow;
import com.cybevia.commons.orm.BoundValues;
import com.cybevia.commons.orm.hibernatespatial.filter.comparison.OperatorParser;
import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.commons.uom.Measure;
import com.cybevia.cs.CRS;
import com.cybevia.feature.persistence.query.Query;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.IdFilter;
import com.cybevia.filter.Operator;
import com.cybevia.filter.comparison.PropertyIsBetween;
import com.cybevia.filter.comparison.PropertyIsEqualTo;
import com.cybevia.filter.comparison.PropertyIsGreaterThan;
import com.cybevia.filter.comparison.PropertyIsGreaterThanOrEqualTo;
import com.cybevia.filter.comparison.PropertyIsLessThan;
import com.cybevia.filter.comparison.PropertyIsLessThanOrEqualTo;
import com.cybevia.filter.comparison.PropertyIsLike;
import com.cybevia.filter.comparison.PropertyIsNotEqualTo;
import com.cybevia.filter.comparison.PropertyIsNull;
import com.cybevia.filter.expression.Add;
import com.cybevia.filter.expression.Div;
import com.cybevia.filter.expression.Mul;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.filter.expression.Sub;
import com.cybevia.filter.logical.And;
import com.cybevia.filter.logical.Not;
import com.cybevia.filter.logical.Or;
import com.cybevia.filter.spatial.BBOX;
import com.cybevia.filter.spatial.Contains;
import com.cybevia.filter.spatial.Crosses;
import com.cybevia.filter.spatial.DWithin;
import com.cybevia.filter.spatial.Disjoint;
import com.cybevia.filter.spatial.Equals;
import com.cybevia.filter.spatial.Intersects;
import com.cybevia.filter.spatial.Overlaps;
import com.cybevia.filter.spatial.SpatialOperator;
import com.cybevia.filter.spatial.Touches;
import com.cybevia.filter.spatial.Within;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.geometry.standard.primitive.DefaultPoint;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;

import org.hibernate.criterion.Criterion;
import org.junit.BeforeClass;
import org.junit.Test;

public class CriterionPaserTest {

    /**
     * The configured database URL, passed with every parse as the database the criterion is for;
     * the LIKE test also tries a different JDBC URL.
     */
    private static final String POSTGIS = Config.getString("database.url");

    /** PropertyIsLike asks O2map2Context, whose class load reads the service row. */
    @BeforeClass
    public static void storeServiceRow() throws Exception {
        ServiceRow.store();
    }

    /**
     * Parses against TYPE, so property names resolve to its upper-case columns.
     */
    private static Criterion parse(Operator operator) {
        return new CriterionPaser().getParameters(query(operator), TYPE, POSTGIS);
    }

    /**
     * toString prints bound values inline without quotes, so it shows the shape of the criterion
     * but not the Java types of its values.
     */
    private static String sql(Operator operator) {
        return parse(operator).toString();
    }

    @Test
    public void filterQueryBecomesOneCriterion() {
        Criterion c = parse(new And(new PropertyIsEqualTo(property("STREET"), literal("Main"), true),
                new Or(new PropertyIsLessThan(property("POP"), literal("100"), true),
                        new PropertyIsLike(property("STREET"), literal("Ring*"), "*", true)),
                new Not(new PropertyIsNull(property("AREA"))),
                new Intersects(property("GEOM"), square("EPSG:4326", 0, 0, 1))));
        assertEquals("(STREET=Main and (POP<100 or STREET like Ring%) and not AREA is null"
                + " and intersects(GEOM, SRID=4326;POLYGON ((0 0, 1 0, 1 1, 0 1, 0 0))))", c.toString());
        // Values come in tree order: "Main", then POP's literal as the Integer 100, then the
        // converted pattern, then the JTS polygon; the isNull test adds none.
        assertEquals(Arrays.<Object>asList("Main", 100, "Ring%", square("EPSG:4326", 0, 0, 1).getJTSGeometry()),
                BoundValues.of(c));
    }

    @Test
    public void comparisonsBindValuesOfTheDeclaredType() {
        // POP is INTEGER, so "42" binds as 42 rather than text.
        assertEquals(Arrays.<Object>asList(42), BoundValues.of(parse(new PropertyIsEqualTo(property("POP"), literal("42"), true))));
        // With the last argument false, which lower-cases strings in the next line, the DOUBLE
        // column still binds 2.5.
        assertEquals(Arrays.<Object>asList(2.5), BoundValues.of(parse(new PropertyIsEqualTo(property("AREA"), literal("2.5"), false))));
        // On a string column with the last argument false the value is lower-cased: "Main" binds
        // "main".
        assertEquals("main", BoundValues.of(parse(new PropertyIsEqualTo(property("STREET"), literal("Main"), false))).get(0));
        assertEquals("STREET<>Main", sql(new PropertyIsNotEqualTo(property("STREET"), literal("Main"), true)));
        // Not-equal follows the same rule: with true it keeps "Main", with false it gives "main".
        assertEquals("Main", BoundValues.of(parse(new PropertyIsNotEqualTo(property("STREET"), literal("Main"), true))).get(0));
        assertEquals("main", BoundValues.of(parse(new PropertyIsNotEqualTo(property("STREET"), literal("Main"), false))).get(0));
        assertEquals("POP<10", sql(new PropertyIsLessThan(property("POP"), literal("10"), true)));
        assertEquals("AREA>1.5", sql(new PropertyIsGreaterThan(property("AREA"), literal("1.5"), true)));
        assertEquals("POP<=10", sql(new PropertyIsLessThanOrEqualTo(property("POP"), literal("10"), true)));
        assertEquals(Arrays.<Object>asList(10), BoundValues.of(parse(new PropertyIsGreaterThanOrEqualTo(property("POP"), literal("10"), true))));
        assertEquals("POP is null", sql(new PropertyIsNull(property("POP"))));
        // Between binds its two bounds in order, both converted to Integer.
        Criterion between = parse(new PropertyIsBetween(property("POP"), literal("1"), literal("9")));
        assertEquals("POP between 1 and 9", between.toString());
        assertEquals(Arrays.<Object>asList(1, 9), BoundValues.of(between));
        // A property on the right side renders as its column, POP=AREA.
        assertEquals("POP=AREA", sql(new PropertyIsEqualTo(property("POP"), property("AREA"), true)));
    }

    @Test
    public void propertiesAreNamedByTheirDeclaredColumnsAndKeepTheirValues() {
        // expected, bound and operators are parallel arrays, one row per case.
        String[] expected = { "STREET like A%", "STREET is null", "POP between 1 and 9", "POP=42", "OPEN=true" };
        // isNull binds nothing; "42" and "true" bind as the Integer and Boolean that APP declares
        // for pop and open.
        List<?>[] bound = { Arrays.asList("A%"), Arrays.asList(), Arrays.asList(1, 9), Arrays.asList(42), Arrays.asList(true) };
        Operator[] operators = { new PropertyIsLike(app("street"), literal("A*"), "*", true), new PropertyIsNull(app("street")),
                new PropertyIsBetween(app("pop"), literal("1"), literal("9")), new PropertyIsEqualTo(app("pop"), literal("42"), true),
                new PropertyIsEqualTo(app("open"), literal("true"), true) };
        for (int i = 0; i < operators.length; i++) {
            // Parsed against APP, whose lower-case local names map to the same upper-case columns
            // as TYPE.
            Criterion c = new CriterionPaser().getParameters(query(operators[i]), APP, POSTGIS);
            assertEquals(expected[i], c.toString());
            assertEquals(expected[i], bound[i], BoundValues.of(c));
        }
    }

    @Test
    public void equalToFindsNameTitleAndDescriptionInTheGmlNamespace() {
        // A property in the GML namespace, declared by the towns type under column name, still
        // resolves and binds its literal.
        QName gmlName = new QName("http://www.opengis.net/gml", "name", "gml");
        FeatureType towns = new FeatureType(new QName("towns"), new SimplePropertyType(gmlName, "name", PrimitiveType.STRING));
        Query q = query(new PropertyIsEqualTo(new PropertyName("gml:name", gmlName), literal("Seoul"), true));
        assertEquals(Arrays.<Object>asList("Seoul"), BoundValues.of(new CriterionPaser().getParameters(q, towns, POSTGIS)));
    }

    @Test
    public void arithmeticRightSidesBecomeSqlOnColumns() {
        // An arithmetic right side renders as SQL on the column with spaces around the operator,
        // unlike plain comparisons such as POP<10.
        assertEquals("POP = (AREA + 10)", sql(new PropertyIsEqualTo(property("POP"), new Add(property("AREA"), literal("10")), true)));
        assertEquals("POP = (AREA - 1.5)", sql(new PropertyIsEqualTo(property("POP"), new Sub(property("AREA"), literal("1.5")), true)));
        // Literals are read as numbers: " 2 " loses its spaces, and not-equal renders as != here
        // where a plain comparison gave <>.
        assertEquals("POP != (AREA * 2)", sql(new PropertyIsNotEqualTo(property("POP"), new Mul(property("AREA"), literal(" 2 ")), true)));
        // "1E+3" is read in exponent form and printed as 1000.
        assertEquals("POP != (AREA / 1000)", sql(new PropertyIsNotEqualTo(property("POP"), new Div(property("AREA"), literal("1E+3")), true)));
        assertEquals("POP < (AREA + 1)", sql(new PropertyIsLessThan(property("POP"), new Add(property("AREA"), literal("1")), true)));
        assertEquals("POP >= (AREA * 3)", sql(new PropertyIsGreaterThanOrEqualTo(property("POP"), new Mul(property("AREA"), literal("3")), true)));
    }

    @Test
    public void likeTurnsWildcardsIntoSqlPatterns() {
        // With * as the wildcard, ? becomes _ and * becomes %.
        assertEquals("STREET like A_B%", sql(new PropertyIsLike(property("STREET"), literal("A?B*"), "*", true)));
        assertEquals("STREET like A_B", sql(new PropertyIsLike(property("STREET"), literal("A?B"), "*", true)));
        // The third argument names the multi-character wildcard: with # it is # that becomes %,
        // and * stays a literal character.
        assertEquals("STREET like Ring%*", sql(new PropertyIsLike(property("STREET"), literal("Ring#*"), "#", true)));
        // A different JDBC URL gives the same pattern; with the last argument false, toString
        // keeps "A_B%" while the bound value is lower-cased to "a_b%".
        Criterion elsewhere = new CriterionPaser().getParameters(
                query(new PropertyIsLike(property("STREET"), literal("A?B*"), "*", false)), TYPE, "jdbc:oracle:thin:@db:1521:x");
        assertEquals("STREET like A_B%", elsewhere.toString());
        assertEquals("a_b%", BoundValues.of(elsewhere).get(0));
    }

    @Test
    public void logicalOperatorsNestAndDoubleNotIsDropped() {
        Operator small = new PropertyIsLessThan(property("POP"), literal("10"), true);
        Operator named = new PropertyIsNull(property("STREET"));
        assertEquals("(POP<10 or STREET is null)", sql(new Or(small, named)));
        assertEquals("not POP<10", sql(new Not(small)));
        // Two Nots cancel and leave the inner comparison alone.
        assertEquals("POP<10", sql(new Not(new Not(small))));
        // Not over an And keeps the And in parentheses.
        assertEquals("(not (POP<10 and STREET is null) or POP<10)", sql(new Or(new Not(new And(small, named)), small)));
    }

    /**
     * Two threads parse at once, in a JVM of its own that runs interpreted, where their steps
     * interleave finely enough to show a result that one thread takes from the other.
     */
    @Test
    public void callsOnTwoThreadsKeepTheirOwnCriteria() throws Exception {
        // The child JVM runs TwoThreads with this test's class path, -Xint to stay interpreted,
        // and inherits this process's output.
        Process jvm = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Xint", "-cp",
                System.getProperty("java.class.path"), TwoThreads.class.getName()).inheritIO().start();
        // The child must end within two minutes and exit 0, meaning every result on the main
        // thread was its own.
        assertTrue(jvm.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, jvm.exitValue());
    }

    public static class TwoThreads {
        public static void main(String[] args) throws Exception {
            final Operator named = new PropertyIsNull(property("STREET"));
            // The second thread parses the isNull operator 200000 times; its text "STREET is null"
            // differs from the main thread's expected text.
            Future<?> other = Executors.newSingleThreadExecutor().submit(() -> {
                for (int i = 0; i < 200000; i++) {
                    parse(named);
                }
                return null;
            });
            int wrong = 0;
            for (int i = 0; i < 200000; i++) {
                // Each of the main thread's 200000 results that is not "POP<10" is counted as
                // taken from the other thread.
                wrong += sql(new PropertyIsLessThan(property("POP"), literal("10"), true)).equals("POP<10") ? 0 : 1;
            }
            // Waits for the other thread and rethrows any exception it threw, wrapped in an
            // ExecutionException.
            other.get();
            System.out.println(wrong + " of the criteria came from the other thread");
            // The exit status carries the result to the parent test: 0 only when no result was
            // wrong.
            System.exit(wrong == 0 ? 0 : 1);
        }
    }

    @Test
    public void idFilterGivesGidOfItsOwnType() {
        // The id's prefix "roads" matches the type's local name, and the number after the dash
        // becomes gid=42, bound as an Integer.
        Criterion c = new CriterionPaser().getParameters(new Query(new IdFilter(Collections.singleton("roads-42"))), TYPE, POSTGIS);
        assertEquals("gid=42", c.toString());
        assertEquals(Arrays.<Object>asList(42), BoundValues.of(c));
        // An id of another type, "rivers-7", gives no criterion at all.
        assertNull(new CriterionPaser().getParameters(
                new Query(new IdFilter(new HashSet<String>(Arrays.asList("rivers-7")))), TYPE, POSTGIS));
    }

    @Test
    public void spatialOperatorsGiveCriteriaOnTheGeometryColumn() {
        // The last ) closes the operator call; square(0, 0, 2) is the polygon 0 0, 2 0, 2 2, 0 2,
        // 0 0 in EPSG 4326.
        String g = "SRID=4326;POLYGON ((0 0, 2 0, 2 2, 0 2, 0 0)))";
        assertEquals("equals(GEOM, " + g, sql(new Equals(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("disjoint(GEOM, " + g, sql(new Disjoint(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("touches(GEOM, " + g, sql(new Touches(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("within(GEOM, " + g, sql(new Within(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("overlaps(GEOM, " + g, sql(new Overlaps(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("crosses(GEOM, " + g, sql(new Crosses(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        assertEquals("contains(GEOM, " + g, sql(new Contains(property("GEOM"), square("EPSG:4326", 0, 0, 2))));
        // The BigDecimal 250 distance is printed as the double 250.0.
        assertEquals("dwithin(GEOM, SRID=4326;POINT (127 37.5), 250.0)", sql(new DWithin(property("GEOM"),
                new DefaultPoint(new CRS("EPSG:4326"), 127, 37.5), new Measure(new BigDecimal("250")))));
        DefaultEnvelope box = new DefaultEnvelope(new CRS("EPSG:5174"), 10, 20, 30, 40);
        // The envelope (10, 20)-(30, 40) becomes a closed ring that runs up its left side first:
        // 10 20, 10 40, 30 40, 30 20, 10 20.
        String boxed = "intersects(GEOM, SRID=5174;POLYGON ((10 20, 10 40, 30 40, 30 20, 10 20)))";
        assertEquals(boxed, sql(new BBOX(property("GEOM"), box)));
        // A BBOX with no property name still tests GEOM, the geometry column of TYPE.
        assertEquals(boxed, sql(new BBOX(null, box)));
    }

    @Test
    public void sridIsTheCodeAfterTheLastColon() {
        // The SRID is the text after the last colon: in the URN that is 4326.
        assertEquals("intersects(GEOM, SRID=4326;POLYGON ((0 0, 1 0, 1 1, 0 1, 0 0)))",
                sql(new Intersects(property("GEOM"), square("urn:ogc:def:crs:EPSG::4326", 0, 0, 1))));
        // A name with no colon is taken whole, so "3857" is the SRID.
        assertEquals("intersects(GEOM, SRID=3857;POLYGON ((0 0, 1 0, 1 1, 0 1, 0 0)))",
                sql(new Intersects(property("GEOM"), square("3857", 0, 0, 1))));
        try {
            // "WGS84" is not a number, so parsing throws NumberFormatException.
            sql(new Intersects(property("GEOM"), square("EPSG:WGS84", 0, 0, 1)));
            fail("a CRS name without a code");
        } catch (NumberFormatException expected) {
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void beyondIsRejected() {
        // An anonymous SpatialOperator is enough to reach the BEYOND case, which the parser
        // rejects.
        parse(new SpatialOperator(SpatialOperator.SubType.BEYOND) {
        });
    }

    @Test
    public void operatorParserConvertsLiteralsToTheDeclaredType() {
        // Pairs of declared type and the value "7" converts to: Integer 7, Double 7.0, BigDecimal
        // 7, Boolean false since "7" is not true, and DATE left as the string.
        Object[] types = { PrimitiveType.STRING, "7", PrimitiveType.INTEGER, 7, PrimitiveType.DOUBLE, 7.0,
                PrimitiveType.DECIMAL, new BigDecimal("7"), PrimitiveType.BOOLEAN, false, PrimitiveType.DATE, "7" };
        for (int i = 0; i < types.length; i += 2) {
            SimplePropertyType pt = new SimplePropertyType(new QName("X"), "X", (PrimitiveType) types[i]);
            assertEquals(types[i].toString(), types[i + 1], OperatorParser.getProperTypeValue("7", pt));
        }
        // Boolean parsing ignores case: "TRUE" gives true.
        assertEquals(Boolean.TRUE, OperatorParser.getProperTypeValue("TRUE",
                new SimplePropertyType(new QName("X"), "X", PrimitiveType.BOOLEAN)));
        // A geometry property has no primitive conversion and gives null.
        assertNull(OperatorParser.getProperTypeValue("7", new GeometryPropertyType(new QName("G"), "G")));
        assertNull(OperatorParser.getProperPropertyName(null));
        try {
            // Text that is not a number fails for an INTEGER column with NumberFormatException.
            OperatorParser.getProperTypeValue("seven", new SimplePropertyType(new QName("X"), "X", PrimitiveType.INTEGER));
            fail("an integer property with text");
        } catch (NumberFormatException expected) {
        }
    }
}
