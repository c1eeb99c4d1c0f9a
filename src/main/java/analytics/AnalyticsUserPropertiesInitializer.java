package analytics;

import android.content.Context;

import androidx.appcompat.widget.d0_2;

import app.device.DeviceInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.commons.CommonsProperties;

import functions.Function2;

import injection.Scope;

import logging.Logger;

import parameters.DefinitionParameters;

import runtime.Intrinsics;
import runtime.Lambda;
import runtime.Reflection;

import h9.MathUtilsKt;

/**
 * Definition body for the FirebaseAnalytics singleton. It sets the user properties once, when the
 * instance is created.
 */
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
        Intrinsics.checkNotNullParameter((DefinitionParameters) obj2, "it");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        DeviceInfo deviceInfo = (DeviceInfo) scope.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);
        CommonsProperties commonsProperties = (CommonsProperties) scope.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null);
        String appName = commonsProperties.getProperty("app_name");
        // Missing or blank values are skipped, so appName is never set to an empty value.
        if (appName != null) {
            if (!(!MathUtilsKt.isBlank(appName))) {
                appName = null;
            }
            if (appName != null) {
                firebaseAnalytics.a.a(null, "appName", appName, false);
            }
        }
        String appFlavor = commonsProperties.getProperty("app_flavor");
        // Same rule as appName: a missing or blank flavor is never sent.
        if (appFlavor != null) {
            if (!(!MathUtilsKt.isBlank(appFlavor))) {
                appFlavor = null;
            }
            if (appFlavor != null) {
                firebaseAnalytics.a.a(null, "flavor", appFlavor, false);
            }
        }
        // Buckets the screen width x. Under 600 passes 1, 600 to 839 passes 2, and 840 or more
        // passes 3. For example, 720 passes 2.
        int i = deviceInfo.getScreenSize().x;
        if (i < 600) {
            windowSize = d0_2.c(1);
        } else if (i < 840) {
            windowSize = d0_2.c(2);
        } else {
            windowSize = d0_2.c(3);
        }
        firebaseAnalytics.a.a(null, "windowSize", windowSize, false);
        // Scales and the screen reader flag are sent as their String.valueOf text.
        firebaseAnalytics.a.a(null, "textScalingPlatform", String.valueOf(deviceInfo.getFontScale()), false);
        firebaseAnalytics.a.a(null, "viewScalingPlatform", String.valueOf(deviceInfo.getDensityRatio()), false);
        firebaseAnalytics.a.a(null, "usesScreenReader", String.valueOf(deviceInfo.isScreenReaderActive()), false);
        // The debug log leaves out appName, flavor and usesScreenReader, which are sent all the
        // same.
        if (commonsProperties.isDebug()) {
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
        // Returns the configured instance, which is registered under FirebaseAnalytics.
        return firebaseAnalytics;
    }
}
