/*
 * Captures, once at construction, the theme values an elevation overlay needs: the enable flag,
 * three theme colors and the display density. Every field is final, so theme or display changes
 * made after construction are not reflected in an existing instance.
 */
package material;

import android.content.Context;

import com.valvanix.gpsfinder.R;

import app.utils.ThemeColors;

import theme.ThemeAttributes;

public class ElevationOverlayProvider {

    public static final int DEFAULT_ELEVATION_DP = (int) Math.round(5.1000000000000005D);
    public final int surfaceColor;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final float density;
    public final boolean elevationOverlayEnabled;


    public ElevationOverlayProvider(Context context) {
        // Each lookup passes false or 0 as its default argument for this context's theme.
        boolean elevationOverlayEnabled = ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int elevationOverlayColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int elevationOverlayAccentColor = ThemeColors.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = ThemeColors.resolveColor(context, R.attr.colorSurface, 0);
        // Density is pixels per dp; for example 2.0 turns 4 dp into 8 px.
        float density = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = elevationOverlayEnabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }
}
