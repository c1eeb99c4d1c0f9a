/*
 * Shows its message as a long toast in the given activity; the activity's toast helpers and
 * back-press hint pass it to runOnUiThread.
 */
package app.location2;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final AbstractV4Activity activity;
    public final String message;

    public ToastRunnable(AbstractV4Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        AbstractV4Activity activity = this.activity;
        String message = this.message;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
