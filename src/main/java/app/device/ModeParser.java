/*
 * Maps a numeric string to one of the mode codes -1, 1, 2 or 3, substituting a default that
 * depends on the API level for any other integer.
 */
package app.device;

import android.os.Build;

public final class ModeParser {

    public static final ModeParser INSTANCE = new ModeParser();
    public static final int DEFAULT_MODE;

    static {
        // API 28 and later default to -1; older versions default to 3.
        boolean isAndroid_48X = Build.VERSION.SDK_INT >= 28;
        DEFAULT_MODE = isAndroid_48X ? -1
                : 3;
    }

    public final int parseMode( CharSequence chars) {
        int mode;
        // Text that isn't an integer throws NumberFormatException; "0" or "7" give DEFAULT_MODE,
        // and "2" gives 2.
        switch (Integer.parseInt(chars.toString())) {
            case -1:
                mode = -1;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
            default:
                mode = DEFAULT_MODE;
        }
        return mode;
    }
}
