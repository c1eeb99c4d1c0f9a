// Stand-in, for the unreached copies of library code only, for Material's MaterialColors.getColor under the name app.utils.ThemeColors.resolveColor.
package app.utils;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {
    public static int resolveColor(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }
}
