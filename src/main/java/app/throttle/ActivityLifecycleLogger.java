/*
 * Writes one log line per activity lifecycle event under the getTAG tag, formed as the event name,
 * a colon and the activity's string form, e.g. "RESUMED: " followed by the activity.
 * BaseApplication registers its instance in onCreate and unregisters it in onTerminate, so events
 * are logged across the application's run. Each callback first rejects a null activity with an
 * exception before logging.
 */
package app.throttle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import tagging.FieldTagged;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks, FieldTagged {
    @Override
    public String getTAG() {
        return "ActLifecycleList";
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The bundle is left unchecked because Android passes null when an activity is created
        // without saved state.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        // stringPlus appends the activity's string form, so the line identifies the instance and
        // not just the event.
        Logger.log(getTAG(), Intrinsics.stringPlus("CREATED: ", activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("DESTROYED: ", activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("PAUSED: ", activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("RESUMED: ", activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Unlike onActivityCreated, the outgoing state bundle is required non-null; a null one
        // throws before anything is logged.
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("SAVE_INSTANCE_STATE: ", activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("STARTED: ", activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.INSTANCE;
        Logger.log(getTAG(), Intrinsics.stringPlus("STOPPED: ", activity));
    }
}
