/*
 * Holds configuration as an untyped, string-keyed map with typed readers. Builder seeds a new
 * instance from an existing one, and values are put straight into the public map.
 */
package app.commons;

import java.util.HashMap;
import java.util.Map;

/** The application's configuration values (is_debug, is_test_mode, log_level, app_name, ...). */
public final class CommonsProperties {
    public final Map<String, Object> values = new HashMap<>();

    public boolean isDebug() {
        // Only a stored Boolean true counts; a missing key, null or the string "true" all give
        // false.
        return Boolean.TRUE.equals(values.get("is_debug"));
    }

    public boolean isTestMode() {
        return Boolean.TRUE.equals(values.get("is_test_mode"));
    }

    public Boolean getBoolean(String key) {
        // Returns null for a missing key; a stored value of another type throws
        // ClassCastException.
        return (Boolean) values.get(key);
    }

    public Number getNumber(String key) {
        return (Number) values.get(key);
    }

    public String getProperty(String key) {
        Object value = values.get(key);
        // Renders any stored type with toString, e.g. an Integer 3 becomes "3"; a missing key
        // gives null.
        return value == null ? null : value.toString();
    }

    /** Collects the values before the application starts; starts from a copy of base if given. */
    public static final class Builder {
        public final CommonsProperties config = new CommonsProperties();

        public Builder(CommonsProperties base) {
            if (base != null) {
                // Copies the entries, so later puts into base's map do not reach config, though
                // both maps refer to the same value objects.
                config.values.putAll(base.values);
            }
        }
    }
}
