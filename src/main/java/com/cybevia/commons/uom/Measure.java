package com.cybevia.commons.uom;

import java.math.BigDecimal;

/**
 * A distance as the filter gives it.
 */
public class Measure {

    private final BigDecimal value;

    public Measure(BigDecimal value) {
        this.value = value;
    }

    public double getValueAsDouble() {
        return value.doubleValue();
    }
}
