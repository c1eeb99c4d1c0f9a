package app.identity;

import z8.h_2;

/**
 * Qualifier holding a plain string, which is returned unchanged by getValue and toString. Only
 * another StringKey can compare equal, and hashing uses that string alone.
 */
public final class StringKey implements Qualifier {
    public final String value;

    public StringKey(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringKey)) {
            return false;
        }
        return h_2.a(value, ((StringKey) obj).value);
    }

    public int hashCode() {
        // The value must be non-null here, or hashing throws NullPointerException.
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
