/*
 * Matches a property against a pattern literal. It holds a PropertyName rather than a general
 * Expression, so the left side is always a property.
 */
package com.cybevia.filter.comparison;

import com.cybevia.filter.expression.Literal;
import com.cybevia.filter.expression.PropertyName;

/**
 * A pattern match; the pattern's wildcard is wildCard ("*" in the usual OGC form).
 */
public class PropertyIsLike extends ComparisonOperator {

    private final PropertyName propertyName;

    private final Literal<?> literal;

    /**
     * Only one wildcard is kept, with no single-character or escape marker: in Example, "Main*"
     * with "*" matches any NAME starting with Main.
     */
    private final String wildCard;

    private final boolean matchCase;

    public PropertyIsLike(PropertyName propertyName, Literal<?> literal, String wildCard, boolean matchCase) {
        super(SubType.PROPERTY_IS_LIKE);
        this.propertyName = propertyName;
        this.literal = literal;
        this.wildCard = wildCard;
        this.matchCase = matchCase;
    }

    public PropertyName getPropertyName() {
        return propertyName;
    }

    public Literal<?> getLiteral() {
        return literal;
    }

    public String getWildCard() {
        return wildCard;
    }

    public boolean getMatchCase() {
        return matchCase;
    }
}
