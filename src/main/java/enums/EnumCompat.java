/*
 * A static helper only: the private constructor blocks instances, and ordinal shifts a stored
 * value down by one, so 3 (full width) gives 2.
 */
package enums;

/**
 * Enum values that travel as ints counted from 1 (the ad position: 1 top, 2 bottom, 3 full width).
 */
public final class EnumCompat {
    private EnumCompat() {
    }

    /** The 0-based ordinal of a value counted from 1; 0 (no value) gives -1. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
