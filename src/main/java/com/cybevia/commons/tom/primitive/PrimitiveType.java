package com.cybevia.commons.tom.primitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The types a simple property can hold, each with the Java class of its values.
 */
public enum PrimitiveType {

    STRING(String.class), BOOLEAN(Boolean.class), DECIMAL(BigDecimal.class), DOUBLE(Double.class),
    INTEGER(BigInteger.class), DATE(Date.class), DATE_TIME(Timestamp.class), TIME(Time.class);

    private final Class<?> valueClass;

    PrimitiveType(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }
}
