/*
 * Value type that pairs a field name with extra properties keyed by class. Two descriptors are
 * equal when both the name and the property map are equal. hashCode combines the same two parts,
 * so equal descriptors hash alike.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

/**
 * A descriptor of a field.
 * Adds possibility for arbitrary data using custom generic 'properties'.
 */
public final class FieldDescriptor {
    /**
     * Name of a field.
     */
    public final String name;

    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public final int hashCode() {
        // The name's hash times 31 plus the map's hash, covering the same fields that equals
        // compares.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) other;
        boolean result = false;
        if (this.name.equals(that.name) && this.properties.equals(that.properties)) {
            result = true;
        }
        return result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FieldDescriptor{name=");
        sb.append(this.name);
        sb.append(", properties=");
        // Only the property values are printed, not their class keys.
        sb.append(this.properties.values());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Uses the immutable empty map, so descriptors made here with the same name are equal, and
     * writes to their properties are rejected.
     */
    public static final FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }
}
