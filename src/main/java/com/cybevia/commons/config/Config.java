package com.cybevia.commons.config;

import java.util.ResourceBundle;

/**
 * The library's settings: config.properties on the classpath (database.driver, database.url,
 * database.user, database.password and, optionally, domain).
 */
public class Config {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("config");

    public static String getString(String key) {
        return BUNDLE.getString(key);
    }

    public static boolean containsKey(String key) {
        return BUNDLE.containsKey(key);
    }
}
