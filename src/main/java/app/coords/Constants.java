package app.coords;

import android.os.Debug;

public final class Constants {
    public static final Constants INSTANCE = new Constants();
    /** Whether a debugger was attached when this class was initialized. */
    public static final boolean DEBUG_MODE = Debug.isDebuggerConnected();
    /**
     * Text form of the int 1, always "1", built once when the class loads.
     */
    public static final String ONE_STR = String.valueOf(1);
}
