// Stand-in, for the unreached copies of library code only, for Material's MaterialAttributes.resolveBoolean under the name theme.ThemeAttributes.
package theme;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

public final class ThemeAttributes {
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}
