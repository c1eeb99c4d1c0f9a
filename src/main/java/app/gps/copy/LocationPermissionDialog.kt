/*
 * Builds and shows a prompt to open this app's system details page, where a refused location
 * permission can be granted by hand. Yes starts that settings screen with a package URI of the
 * activity's package name; No only closes the dialog.
 */
package app.gps.copy

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.valvanix.gpsfinder.R

/** Shown when the location permission was refused: offers the app's settings page to grant it. */
class LocationPermissionDialog(private val activity: LocationActivity) {
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(R.string.info_location_permission_required)
        .setPositiveButton(R.string.btn_yes) { _, _ ->
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
        .setNegativeButton(R.string.btn_no, null)
        .show()
}
