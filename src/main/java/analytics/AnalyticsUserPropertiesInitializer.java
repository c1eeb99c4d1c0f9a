/*
 * Produces the FirebaseAnalytics singleton for Koin and tags it with user properties before
 * returning it. It pulls the Context, DeviceInfo and CommonsProperties from the scope, copies the
 * app name and flavor only when they are present, buckets the screen width into a window-size
 * class, and records font scale, density ratio and screen-reader state as strings. In debug builds
 * it also logs the size and scaling values.
 */
package analytics;

import android.content.Context;

import app.device.DeviceInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.commons.CommonsProperties;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import logging.Logger;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import h9.MathUtilsKt;

public final class AnalyticsUserPropertiesInitializer extends Lambda implements Function2 {

    public static final AnalyticsUserPropertiesInitializer INSTANCE = new AnalyticsUserPropertiesInitializer();

    public AnalyticsUserPropertiesInitializer() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String windowSize;
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // getInstance returns the process-wide analytics object, so properties set here apply to
        // every later user of it.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        DeviceInfo deviceInfo = (DeviceInfo) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);
        CommonsProperties commonsProperties = (CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null);
        String appName = commonsProperties.getProperty("app_name");
        if (appName != null) {
            // A value for which isBlank returns true is dropped, so the property is set only for
            // non-null text that isBlank rejects.
            if (!(!MathUtilsKt.isBlank(appName))) {
                appName = null;
            }
            if (appName != null) {
                firebaseAnalytics.setUserProperty("appName", appName);
            }
        }
        String appFlavor = commonsProperties.getProperty("app_flavor");
        if (appFlavor != null) {
            if (!(!MathUtilsKt.isBlank(appFlavor))) {
                appFlavor = null;
            }
            if (appFlavor != null) {
                firebaseAnalytics.setUserProperty("flavor", appFlavor);
            }
        }
        // Width thresholds: below 600 is COMPACT, 600 to 839 is MEDIUM, 840 and above is EXPANDED;
        // for example 720 gives MEDIUM and 840 gives EXPANDED.
        int i = deviceInfo.getScreenSize().x;
        if (i < 600) {
            windowSize = "COMPACT";
        } else if (i < 840) {
            windowSize = "MEDIUM";
        } else {
            windowSize = "EXPANDED";
        }
        firebaseAnalytics.setUserProperty("windowSize", windowSize);
        // String.valueOf turns a scale such as 1.15 into "1.15" and the screen-reader flag into
        // "true" or "false".
        firebaseAnalytics.setUserProperty("textScalingPlatform", String.valueOf(deviceInfo.getFontScale()));
        firebaseAnalytics.setUserProperty("viewScalingPlatform", String.valueOf(deviceInfo.getDensityRatio()));
        firebaseAnalytics.setUserProperty("usesScreenReader", String.valueOf(deviceInfo.isScreenReaderActive()));
        if (commonsProperties.isDebug()) {
            // The log uses the labels textScaling and viewScaling, which differ from the property
            // names, and leaves out the app name, flavor and screen-reader values.
            StringBuilder sb = new StringBuilder();
            sb.append("Analytics user properties:\n");
            sb.append("windowSize: ");
            sb.append(windowSize);
            sb.append('\n');
            sb.append("textScaling: ");
            sb.append(deviceInfo.getFontScale());
            sb.append('\n');
            sb.append("viewScaling: ");
            sb.append(deviceInfo.getDensityRatio());
            Logger.debug("AnalyticsModule", sb.toString());
        }
        return firebaseAnalytics;
    }
}
