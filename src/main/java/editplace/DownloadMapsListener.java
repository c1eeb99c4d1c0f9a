/*
 * On each click, passes the activity it was built with and the Google Maps package name to
 * AndroidUtil to open that app's store page; the clicked view is not used.
 */
package editplace;

import android.app.Activity;
import android.view.View;

import app.device.AndroidUtil;

/**
 * The action of the "download" snackbar shown when Google Maps is missing: opens its store page.
 */
public final class DownloadMapsListener implements View.OnClickListener {
    private final Activity activity;

    public DownloadMapsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AndroidUtil.INSTANCE.openStorePage(activity, "com.google.android.apps.maps");
    }
}
