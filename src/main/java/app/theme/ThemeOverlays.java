/*
 * Wraps a context with the theme overlay named by the materialThemeOverlay attribute, which is
 * resolved from the given attributes, default style attribute and default style resource. When an
 * overlay is set and the context isn't already a c_2 carrying that id, it builds a c_2 from the
 * context and overlay id. It then reapplies the view's android:theme or app theme on top, so an
 * explicit view theme overrides the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valvanix.gpsfinder.R;

import j.c_2;

public class ThemeOverlays {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr,
                                            int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        // An id of 0 means no overlay is set, and the original context is returned unchanged.
        int themeOverlayId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();

        Context themedContext;
        // This check stops the same overlay from being wrapped twice when the context already
        // carries it.
        boolean isThemeOverlayEquivalent =
                context instanceof c_2 && ((c_2) context).a == themeOverlayId;
        if (themeOverlayId != 0 && !isThemeOverlayEquivalent) {

            themedContext = new c_2(context, themeOverlayId);

            TypedArray ta = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int appTheme = ta.getResourceId(0, 0);
            int attrsTheme = ta.getResourceId(1, 0);
            ta.recycle();
            // android:theme takes precedence; the app theme attribute is used only when
            // android:theme is absent.
            int theme = appTheme != 0 ? appTheme : attrsTheme;
            if (theme != 0) {
                // Passing true forces the view theme's values to replace those the overlay set.
                themedContext.getTheme().applyStyle(theme, true);
            }
        } else {
            themedContext = context;
        }

        return themedContext;
    }
}
