/*
 * On any result, asks the system for the one permission held in tag under the stored code, so the
 * answer reaches the activity's onRequestPermissionsResult.
 */
package app.location2;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class PermissionResultReceiver extends ResultReceiver {
    public final AbstractV4Activity activity;
    public final String tag;
    public final int requestCode;

    public PermissionResultReceiver(AbstractV4Activity activity, String tag, int requestCode) {
        // With a null handler, onReceiveResult runs on whichever thread calls send.
        super(null);
        this.activity = activity;
        this.tag = tag;
        this.requestCode = requestCode;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        androidx.core.app.ActivityCompat.requestPermissions(this.activity, new String[]{this.tag}, this.requestCode);
    }
}
