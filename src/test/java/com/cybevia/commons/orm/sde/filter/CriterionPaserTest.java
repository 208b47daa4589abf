/*
 * Checks the sde CriterionPaser, which yields SQL text for attribute filters and an SeShapeFilter
 * for spatial ones. Given only a URL, getParameters returns the quoted WHERE text, or null for the
 * spatial operator tried; given the layer as well, it returns a shape filter whose shape is
 * clipped to the layer's extent, or null for a comparison. Values are quoted with embedded quotes
 * doubled, except numeric between bounds, arithmetic right sides and properties on the right.
 */
package com.cybevia.commons.orm.sde.filter;

import static com.cybevia.commons.orm.Roads.APP;
import static com.cybevia.commons.orm.Roads.TYPE;
import static com.cybevia.commons.orm.Roads.app;
import static com.cybevia.commons.orm.Roads.literal;
import static com.cybevia.commons.orm.Roads.property;
import static com.cybevia.commons.orm.Roads.query;
import static com.cybevia.commons.orm.Roads.square;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cybevia.commons.config.Config;
import com.cybevia.commons.config.ServiceRow;
import com.cybevia.cs.CRS;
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
import com.cybevia.filter.expression.Sub;
import com.cybevia.filter.logical.And;
import com.cybevia.filter.logical.Not;
import com.cybevia.filter.logical.Or;
import com.cybevia.filter.spatial.BBOX;
import com.cybevia.filter.spatial.Contains;
import com.cybevia.filter.spatial.Crosses;
import com.cybevia.filter.spatial.Disjoint;
import com.cybevia.filter.spatial.Equals;
import com.cybevia.filter.spatial.Intersects;
import com.cybevia.filter.spatial.Overlaps;
import com.cybevia.filter.spatial.SpatialOperator;
import com.cybevia.filter.spatial.Touches;
import com.cybevia.filter.spatial.Within;
import com.cybevia.geometry.standard.DefaultEnvelope;
import com.cybevia.geometry.standard.primitive.DefaultPoint;
import com.esri.sde.sdk.client.SeCoordinateReference;
import com.esri.sde.sdk.client.SeExtent;
import com.esri.sde.sdk.client.SeLayer;
import com.esri.sde.sdk.client.SeShapeFilter;
import com.vividsolutions.jts.geom.Geometry;

import org.junit.BeforeClass;
import org.junit.Test;

public class CriterionPaserTest {

    /**
     * The configured database URL, passed as the database the SQL is meant for.
     */
    private static final String POSTGIS = Config.getString("database.url");

    /** The layer's extent is the box (0 0, 10 10). */
    private static final SeLayer LAYER = new SeLayer(new SeExtent(0, 0, 10, 10), new SeCoordinateReference());

    /** PropertyIsLike asks O2map2Context, whose class load reads the service row. */
    @BeforeClass
    public static void storeServiceRow() throws Exception {
        ServiceRow.store();
    }

    /**
     * Attribute path: the result is the SQL text itself.
     */
    private static String sql(Operator operator) {
        return new CriterionPaser().getParameters(query(operator), TYPE, POSTGIS);
    }

    /**
     * Spatial path: passing LAYER makes the result a shape filter, clipped to the layer's extent.
     */
    private static SeShapeFilter shapeFilter(Operator operator) {
        return (SeShapeFilter) new CriterionPaser().getParameters(query(operator), TYPE, POSTGIS, LAYER);
    }

    @Test
    public void filterQueryBecomesSdeSqlText() {
        Operator filter = new And(new Or(new PropertyIsEqualTo(property("STREET"), literal("a"), true),
                new Not(new PropertyIsGreaterThan(property("POP"), literal("3"), true))),
                new PropertyIsLike(property("STREET"), literal("Ring*"), "*", true),
                new PropertyIsNotEqualTo(property("POP"), literal("5"), true));
        // Each operand of an And, Or or Not is parenthesized, the whole And is not, and every
        // literal is quoted, numbers included.
        assertEquals("((STREET = 'a') OR (NOT (POP > '3'))) AND (STREET LIKE 'Ring%') AND (POP <> '5')", sql(filter));
        // getType hands back the filter's operator object itself, not a copy.
        assertSame(filter, new CriterionPaser().getType(query(filter)));
    }

    @Test
    public void spatialFilterBecomesAShapeFilterClippedToTheLayer() {
        // A 10-wide square from (5, 5) reaches past the extent (0 0, 10 10), so clipping leaves
        // the square from (5, 5) to (10, 10).
        SeShapeFilter filter = shapeFilter(new Intersects(property("GEOM"), square("EPSG:4326", 5, 5, 10)));
        // The table is the feature type's local name and the column is the geometry property's
        // column.
        assertEquals("roads", filter.getTable());
        assertEquals("GEOM", filter.getSpatialColumn());
        // 6 is the method code the test expects for Intersects; eachSpatialOperatorHasItsMethod
        // lists the others.
        assertEquals(6, filter.getMethod());
        assertTrue(filter.getShape().getGeometry().equalsTopo(square("EPSG:4326", 5, 5, 5).getJTSGeometry()));
    }

    @Test
    public void comparisonsGiveQuotedSql() {
        // A single quote inside a value is doubled: O'Brien becomes 'O''Brien'.
        assertEquals("STREET = 'O''Brien'", sql(new PropertyIsEqualTo(property("STREET"), literal("O'Brien"), true)));
        // With the last argument false the value is not lower-cased, as 'it''s' in the next line
        // also shows.
        assertEquals("POP = '42'", sql(new PropertyIsEqualTo(property("POP"), literal("42"), false)));
        assertEquals("STREET <> 'it''s'", sql(new PropertyIsNotEqualTo(property("STREET"), literal("it's"), false)));
        assertEquals("AREA <> '2.5'", sql(new PropertyIsNotEqualTo(property("AREA"), literal("2.5"), true)));
        // Ordering comparisons quote their numbers too.
        assertEquals("POP < '10'", sql(new PropertyIsLessThan(property("POP"), literal("10"), true)));
        assertEquals("POP <= '10'", sql(new PropertyIsLessThanOrEqualTo(property("POP"), literal("10"), true)));
        assertEquals("POP >= '10'", sql(new PropertyIsGreaterThanOrEqualTo(property("POP"), literal("10"), true)));
        assertEquals("STREET IS NULL", sql(new PropertyIsNull(property("STREET"))));
        // 3000000000 is beyond int range yet passes through as quoted text.
        assertEquals("POP = '3000000000'", sql(new PropertyIsEqualTo(property("POP"), literal("3000000000"), true)));
        // A property on the right side is its column, unquoted.
        assertEquals("POP = AREA", sql(new PropertyIsEqualTo(property("POP"), property("AREA"), true)));
    }

    @Test
    public void propertiesAreNamedByTheirDeclaredColumnsAndKeepTheirValues() {
        // Parallel to operators: each case renders APP's lower-case names as TYPE's upper-case
        // columns; between becomes two comparisons with unquoted numbers, and the decimal
        // 12345678.9 keeps its plain form.
        String[] expected = { "STREET LIKE 'A%'", "STREET IS NULL", "POP >= 1 AND POP <= 9", "POP = '42'", "OPEN = 'true'",
                "LEN < '12345678.9'" };
        Operator[] operators = { new PropertyIsLike(app("street"), literal("A*"), "*", true), new PropertyIsNull(app("street")),
                new PropertyIsBetween(app("pop"), literal("1"), literal("9")), new PropertyIsEqualTo(app("pop"), literal("42"), true),
                new PropertyIsEqualTo(app("open"), literal("true"), true), new PropertyIsLessThan(app("len"), literal("12345678.9"), true) };
        for (int i = 0; i < operators.length; i++) {
            assertEquals(expected[i], new CriterionPaser().getParameters(query(operators[i]), APP, POSTGIS));
        }
    }

    @Test
    public void arithmeticRightSidesBecomeSqlOnColumns() {
        // An arithmetic right side is parenthesized and left unquoted.
        assertEquals("POP = (AREA + 10)", sql(new PropertyIsEqualTo(property("POP"), new Add(property("AREA"), literal("10")), true)));
        assertEquals("POP <> (AREA - 1)", sql(new PropertyIsNotEqualTo(property("POP"), new Sub(property("AREA"), literal("1")), true)));
        assertEquals("POP > (AREA * 2)", sql(new PropertyIsGreaterThan(property("POP"), new Mul(property("AREA"), literal("2")), true)));
        assertEquals("POP < (AREA / 4)", sql(new PropertyIsLessThan(property("POP"), new Div(property("AREA"), literal("4")), true)));
        assertEquals("POP <= (AREA + 1)", sql(new PropertyIsLessThanOrEqualTo(property("POP"), new Add(property("AREA"), literal("1")), true)));
        assertEquals("POP >= (AREA * 3)", sql(new PropertyIsGreaterThanOrEqualTo(property("POP"), new Mul(property("AREA"), literal("3")), true)));
        try {
            // The literal of an arithmetic side must be numeric; "ten" throws
            // NumberFormatException.
            sql(new PropertyIsLessThan(property("POP"), new Add(property("AREA"), literal("ten")), true));
            fail("a number that is not numeric");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void betweenQuotesTextButNotNumbers() {
        // Numeric bounds stay bare; text bounds are quoted with quotes doubled, m's giving 'm''s'.
        assertEquals("POP >= 1 AND POP <= 9", sql(new PropertyIsBetween(property("POP"), literal("1"), literal("9"))));
        assertEquals("STREET >= 'a' AND STREET <= 'm''s'",
                sql(new PropertyIsBetween(property("STREET"), literal("a"), literal("m's"))));
    }

    @Test
    public void likeTurnsWildcardsIntoSqlPatterns() {
        assertEquals("STREET LIKE 'A_B%'", sql(new PropertyIsLike(property("STREET"), literal("A?B*"), "*", true)));
        // With # as the wildcard, # becomes % and * stays literal.
        assertEquals("STREET LIKE 'Ring%*'", sql(new PropertyIsLike(property("STREET"), literal("Ring#*"), "#", true)));
        // A different JDBC URL gives the same conversion, with the quote doubled: O'B?* becomes
        // 'O''B_%'.
        assertEquals("STREET LIKE 'O''B_%'", new CriterionPaser().getParameters(query(
                new PropertyIsLike(property("STREET"), literal("O'B?*"), "*", true)), TYPE, "jdbc:oracle:thin:@db:1521:x"));
    }

    @Test
    public void operatorsOfTheOtherPathGiveNull() {
        // Without a layer a spatial operator gives null.
        assertNull(sql(new Intersects(property("GEOM"), square("EPSG:4326", 0, 0, 1))));
        // With a layer a comparison gives null.
        assertNull(new CriterionPaser().getParameters(query(new PropertyIsNull(property("POP"))), TYPE, POSTGIS, LAYER));
    }

    @Test
    public void eachSpatialOperatorHasItsMethod() {
        DefaultEnvelope box = new DefaultEnvelope(new CRS("EPSG:4326"), 1, 1, 2, 2);
        // Pairs of operator and the method code its shape filter should carry; the BBOX box (1,
        // 1)-(2, 2) covers the same area as square(1, 1, 1), so every shape compares topologically
        // equal to that square.
        Object[] methods = { new Equals(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 15,
                new Disjoint(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 6,
                new Touches(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 8,
                new Within(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 10,
                new Overlaps(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 7,
                new Crosses(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 5,
                new Contains(property("GEOM"), square("EPSG:4326", 1, 1, 1)), 9,
                new BBOX(null, box), 0 };
        for (int i = 0; i < methods.length; i += 2) {
            SeShapeFilter filter = shapeFilter((Operator) methods[i]);
            // The operator's class name is the failure message.
            assertEquals(methods[i].getClass().getSimpleName(), methods[i + 1], filter.getMethod());
            assertTrue(filter.getShape().getGeometry().equalsTopo(square("EPSG:4326", 1, 1, 1).getJTSGeometry()));
        }
    }

    @Test
    public void clippingKeepsWhatLiesInsideTheExtent() {
        // A point inside the extent survives clipping unchanged.
        Geometry point = shapeFilter(new Intersects(property("GEOM"), new DefaultPoint(new CRS("EPSG:4326"), 3, 4)))
                .getShape().getGeometry();
        assertEquals("POINT (3 4)", point.toText());
        // A square wholly outside the extent clips to nothing, leaving a shape with a null
        // geometry.
        assertNull(shapeFilter(new Intersects(property("GEOM"), square("EPSG:4326", 20, 20, 1))).getShape().getGeometry());
        // So does a point left of the extent, at x = -1.
        assertNull(shapeFilter(new Within(property("GEOM"), new DefaultPoint(new CRS("EPSG:4326"), -1, 4))).getShape().getGeometry());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void beyondIsRejected() {
        // An anonymous SpatialOperator with subtype BEYOND is rejected on this path too.
        shapeFilter(new SpatialOperator(SpatialOperator.SubType.BEYOND) {
        });
    }
}
