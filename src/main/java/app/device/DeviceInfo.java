/*
 * Describes the display scale, screen size and accessibility state that callers can query.
 */
package app.device;

import android.graphics.Point;

public interface DeviceInfo {

     float getFontScale();
     boolean isScreenReaderActive();
     Point getScreenSize();
     float getDensityRatio();
}
