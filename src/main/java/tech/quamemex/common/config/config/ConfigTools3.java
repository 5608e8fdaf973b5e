package tech.quamemex.common.config.config;

/**
 * Config read from JVM system properties.
 */
public class ConfigTools3 {
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
