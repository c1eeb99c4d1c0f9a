/*
 * Reports display and accessibility facts read from an Android Context: the font scale, whether
 * any enabled accessibility service matches a given mask, the screen size in density-independent
 * units, and the ratio of current to stable screen density. Each method reads the context's
 * resources or system services again on every call, and nothing is cached between calls.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Collection;

public final class AndroidDeviceInfo implements DeviceInfo {

    public final Context context;

    public AndroidDeviceInfo( Context context) {
        this.context = context;
    }

    @Override
    public float getFontScale() {
        return context.getResources().getConfiguration().fontScale;
    }

    @Override
    public boolean isScreenReaderActive() {
        // The instanceof check turns a missing or unexpected service object into null, so the
        // method answers false instead of throwing.
        Object systemService = context.getSystemService("accessibility");
        AccessibilityManager accessibilityManager =
                systemService instanceof AccessibilityManager ? (AccessibilityManager) systemService : null;
        if (accessibilityManager != null) {
            accessibilityManager = !accessibilityManager.isEnabled() ? null : accessibilityManager;
            if (accessibilityManager != null) {
                // The constant is passed as the mask argument of
                // getEnabledAccessibilityServiceList, so the result is true only when at least one
                // enabled service matches that mask.
                Collection accessibilityServices = accessibilityManager
                        .getEnabledAccessibilityServiceList(AccessibilityEvent.TYPE_VIEW_CLICKED);
                if (accessibilityServices != null && !accessibilityServices.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Point getScreenSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();


        // Dividing pixels by density gives dp, and the int cast truncates; for example, 1080x2340
        // px at density 2.75 gives 392.7 and 850.9, returned as (392, 850).
        float density = displayMetrics.density;
        return new Point(
                (int) (displayMetrics.widthPixels / density),
                (int) (displayMetrics.heightPixels / density)
        );
    }

    @Override
    public float getDensityRatio() {
        // DENSITY_DEVICE_STABLE exists only from API 24, so older devices get 0 as a no-answer
        // value; for example, densityDpi 480 over a stable 420 gives about 1.143.
        if (Build.VERSION.SDK_INT >= 24) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return (float) dm.densityDpi / DisplayMetrics.DENSITY_DEVICE_STABLE;
        } else {
            return 0;
        }
    }
}
