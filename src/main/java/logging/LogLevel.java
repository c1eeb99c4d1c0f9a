/*
 * Maps the priorities used by android.util.Log to names, and maps other ints back to the nearest
 * end of the range.
 */
package logging;

/** Log priorities, valued as android.util.Log's. */
public enum LogLevel {
    DEBUG(3, "DEBUG"),
    INFO(4, "INFO"),
    WARN(5, "WARN"),
    ERROR(6, "ERROR");

    public final int value;
    public final String label;

    LogLevel(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static LogLevel fromValue(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        // Any unknown value clamps to an end: below DEBUG gives DEBUG and anything else gives
        // ERROR, so 2 (VERBOSE) gives DEBUG and 7 (ASSERT) gives ERROR.
        return value < DEBUG.value ? DEBUG : ERROR;
    }
}
