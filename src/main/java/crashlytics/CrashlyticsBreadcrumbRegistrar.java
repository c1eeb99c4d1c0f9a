/*
 * Accepts a breadcrumb handler without storing it and, when debug logging is enabled for the tag,
 * logs that registration failed.
 */
package crashlytics;

import android.util.Log;

public class CrashlyticsBreadcrumbRegistrar implements BreadcrumbRegistrar {

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
