package app.coords;

import android.os.Debug;

public final class Constants {
    public static final Constants INSTANCE = new Constants();
    /** Whether a debugger was attached when this class was initialized. */
    public static final boolean debuggerAttached = Debug.isDebuggerConnected();
    /**
     * Text form of the int 1, always "1", built once when the class loads.
     */
    public static final String oneText = String.valueOf(1);
}
