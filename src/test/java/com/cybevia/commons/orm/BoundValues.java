/*
 * Lists, in binding order, the values a Hibernate criterion binds, by giving it a stub query that
 * echoes each value back.
 */
package com.cybevia.commons.orm;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.EntityMode;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;

/**
 * The values a criterion binds to its "?" placeholders, in order, as Hibernate asks for them.
 */
public class BoundValues {

    public static List<Object> of(Criterion criterion) {
        // Each proxy call answers with a TypedValue of its third argument, the value in
        // getTypedValue; the type stays null as only the value is read.
        CriteriaQuery query = (CriteriaQuery) Proxy.newProxyInstance(BoundValues.class.getClassLoader(),
                new Class[] { CriteriaQuery.class }, (proxy, method, args) -> new TypedValue(null, args[2], EntityMode.POJO));
        List<Object> values = new ArrayList<Object>();
        for (TypedValue value : criterion.getTypedValues(null, query)) {
            values.add(value.getValue());
        }
        return values;
    }
}
