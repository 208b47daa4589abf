/*
 * Supplies the roads fixture the filter tests parse against, and small builders for filter parts:
 * prefixed property names with their qualified names, string literals, single-operator queries and
 * square polygons. TYPE and APP map to the same upper-case columns under different namespaces and
 * local names, so a parser that resolves names by declared column gives the same SQL for both.
 */
package com.cybevia.commons.orm;

import com.cybevia.commons.tom.primitive.PrimitiveType;
import com.cybevia.cs.CRS;
import com.cybevia.feature.persistence.query.Query;
import com.cybevia.feature.types.FeatureType;
import com.cybevia.feature.types.property.GeometryPropertyType;
import com.cybevia.feature.types.property.SimplePropertyType;
import com.cybevia.filter.Operator;
import com.cybevia.filter.OperatorFilter;
import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;
import com.cybevia.geometry.standard.primitive.DefaultLinearRing;
import com.cybevia.geometry.standard.primitive.DefaultPolygon;
import com.vividsolutions.jts.geom.Coordinate;

import javax.xml.namespace.QName;

/**
 * The layer the filter tests query: roads(STREET string, POP integer, AREA double, GEOM geometry),
 * its properties in the gmlsf namespace under their column names.
 */
public class Roads {

    public static final String NS = "http://cite.opengeospatial.org/gmlsf";

    /**
     * Each local name equals its column, and GEOM is the one geometry property.
     */
    public static final FeatureType TYPE = new FeatureType(new QName(NS, "roads", "sf"),
            new SimplePropertyType(qName("STREET"), "STREET", PrimitiveType.STRING),
            new SimplePropertyType(qName("POP"), "POP", PrimitiveType.INTEGER),
            new SimplePropertyType(qName("AREA"), "AREA", PrimitiveType.DOUBLE),
            new GeometryPropertyType(qName("GEOM"), "GEOM"));

    /**
     * The same columns, plus LEN decimal and OPEN boolean, declared in another namespace under lower-case names.
     */
    public static final FeatureType APP = new FeatureType(new QName("http://example.com/app", "roads", "app"),
            new SimplePropertyType(appName("street"), "STREET", PrimitiveType.STRING),
            new SimplePropertyType(appName("pop"), "POP", PrimitiveType.INTEGER),
            new SimplePropertyType(appName("len"), "LEN", PrimitiveType.DECIMAL),
            new SimplePropertyType(appName("open"), "OPEN", PrimitiveType.BOOLEAN));

    private static QName appName(String name) {
        return new QName("http://example.com/app", name, "app");
    }

    /**
     * app("pop") gives the text "app:pop" with a QName whose local part "pop" APP maps to column
     * POP.
     */
    public static PropertyName app(String name) {
        return new PropertyName("app:" + name, appName(name));
    }

    public static QName qName(String column) {
        return new QName(NS, column, "sf");
    }

    public static PropertyName property(String column) {
        return new PropertyName("sf:" + column, qName(column));
    }

    public static Literal<String> literal(String value) {
        return new Literal<String>(value);
    }

    /**
     * The query holds just this operator, wrapped in an OperatorFilter.
     */
    public static Query query(Operator operator) {
        return new Query(new OperatorFilter(operator));
    }

    /**
     * The square from (x, y) to (x + size, y + size).
     */
    public static DefaultPolygon square(String crs, double x, double y, double size) {
        // The ring closes by repeating its first corner: square(crs, 0, 0, 1) runs 0 0, 1 0, 1 1,
        // 0 1, 0 0, the order the expected WKT in the tests shows.
        return new DefaultPolygon(new CRS(crs), new DefaultLinearRing(new CRS(crs), new Coordinate(x, y),
                new Coordinate(x + size, y), new Coordinate(x + size, y + size), new Coordinate(x, y + size),
                new Coordinate(x, y)));
    }
}
