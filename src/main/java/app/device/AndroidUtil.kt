/*
 * Gathers stateless Android helpers for three jobs, each reading what it needs from the Context it
 * receives. The first checks whether packages are installed and sends the user to a store listing:
 * openOwnAppInStore resolves the app's package name, openStorePage tries a market URI through
 * openUri when hasPlayStore passes, and otherwise falls back to the web listing. The second fires
 * view and email intents only after confirming that some activity can handle them. The third is
 * buildDeviceInfo, which composes a plain-text or HTML report of OS, display, memory, battery and
 * storage details, plus telephony details when permitted.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics

import app.crash.ByteFormat

import androidx.core.content.ContextCompat as Permissions

import h9.roundTo

import logging.Logger

import java.util.UUID

object AndroidUtil {
    private const val TAG = "AndroidUtil"

    /**
     * Q is API 29; buildDeviceInfo uses this to choose how free storage is measured.
     */
    val isAndroidQOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    //
    // Google Play
    //

    @Suppress("DEPRECATION")
    fun hasPlayStore(context: Context): Boolean {
        // Either of the two package names counts, so a device that has only one of them still
        // returns true.
        return isPackageInstalled(context, "com.android.vending") || isPackageInstalled(context, "com.google.market")
    }

    @Suppress("SameParameterValue")
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        var pkg: PackageInfo?
        try {
            // A missing package surfaces as NameNotFoundException rather than a null result, so
            // the catch turns it into the false case below.
            pkg = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            pkg = null
        }
        if (pkg != null) {
            return true
        }
        return false
    }

    /**
     * The market URI is tried only when hasPlayStore succeeds; if that check fails, or no activity
     * resolves the URI, the browser listing is opened instead and its result is returned.
     */
    fun openStorePage(activity: Activity, packageName: String): Boolean {
        return if (
            hasPlayStore(activity) && openUri(
                activity,
                "market://details?id=$packageName",
                0
            )
        ) true else openWebStorePage(activity, packageName)
    }

    fun openWebStorePage(activity: Activity, packageName: String): Boolean {
        return openUri(
            activity,
            "https://play.google.com/store/apps/details?id=$packageName",
            0
        )
    }

    fun openOwnAppInStore(activity: Activity): Boolean {
        val packageName = activity.packageManager.getPackageInfo(
            activity.packageName,
            0
        ).applicationInfo.packageName
        Logger.info(TAG, "Opening $packageName in GP")
        return openStorePage(activity, packageName)
    }

    //
    // Intents
    //

    @SuppressLint("QueryPermissionsNeeded")
    fun openUri(context: Context, uri: String, flags: Int): Boolean {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // A flags value of 0 leaves the intent's default flags untouched, and every call from this
        // object passes 0.
        if (flags != 0) {
            i.flags = flags
        }
        // Starting an intent that nothing resolves would throw ActivityNotFoundException, so the
        // method returns false instead of calling startActivity.
        if (i.resolveActivity(context.packageManager) != null) {
            context.startActivity(i)
            return true
        }
        return false
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun sendEmail(
        activity: Activity, chooserTitle: String?,
        to: String?, subject: String, text: String?
    ): Boolean {
        val filter = Intent(Intent.ACTION_SENDTO)
        // The SEND intent carries the extras, while this SENDTO selector decides which apps it can
        // resolve to.
        filter.data = Uri.parse("mailto:") // Only email apps can handle this?

        val i = Intent(Intent.ACTION_SEND)
        // EXTRA_EMAIL expects an array, so the single address is wrapped; a null to gives a
        // one-element array holding null.
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, text)
        i.selector = filter

        if (i.resolveActivity(activity.packageManager) != null) {
            // Resolution was checked on the intent that carries the selector, before it is wrapped
            // in a chooser titled chooserTitle.
            activity.startActivity(Intent.createChooser(i, chooserTitle))
            return true
        }
        return false
    }

    //
    // Build
    //

    @SuppressLint("MissingPermission")
    fun buildDeviceInfo(ctx: Context, isHtml: Boolean): String {
        val sb = StringBuilder(300)
        // Each line ends with either an HTML break or a newline, so the same report can go into an
        // HTML body or plain text.
        val eol = if (isHtml) "<br />" else "\n"
        sb.append("OS:").append(eol)
        sb.append("* Api Level: ").append(Build.VERSION.SDK_INT).append(eol)
        sb.append("* Release: ").append(Build.VERSION.RELEASE).append(eol)
        sb.append("Device:").append(eol)
        sb.append("* Manufacturer: ").append(Build.MANUFACTURER).append(eol)
        sb.append("* Model: ").append(Build.MODEL).append(eol)
        sb.append("* Device: ").append(Build.DEVICE).append(eol)
        sb.append("Display: ").append(eol)

        val screenSizePx = Point(
            ctx.resources.displayMetrics.widthPixels,
            ctx.resources.displayMetrics.heightPixels
        )
        sb.append("* Size (px): ").append(screenSizePx.x).append(" x ").append(screenSizePx.y)
            .append(eol)

        val dm: DisplayMetrics = ctx.resources.displayMetrics
        val density = dm.density // "xxxhdpi" = 4.0, For HDPI screen = 1.5, MDPI = 1.0
        // dp is pixels divided by density, truncated to Int; for example, 1440 px wide at density
        // 4.0 gives 360 dp.
        val screenSizeDp = Point(
            (dm.widthPixels / density).toInt(),
            (dm.heightPixels / density).toInt()
        )
        sb.append("* Size (dp): ").append(screenSizeDp.x).append(" x ").append(screenSizeDp.y)
            .append(eol)

        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place, so it must run before the fields are
        // read.
        am.getMemoryInfo(memInfo)
        sb.append("Memory:").append(eol)
        sb.append("* Total: ").append(ByteFormat.format(memInfo.totalMem)).append(eol)
        sb.append("* Available: ").append(ByteFormat.format(memInfo.availMem)).append(eol)
        sb.append("* Threshold: ").append(ByteFormat.format(memInfo.threshold)).append(eol)

        sb.append("Battery:").append(eol)
        var plugged: Int
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
        // broadcast without subscribing; a null intent prints false here.
        sb.append("* Plugged: ")
            .append(
                ctx.registerReceiver(
                    null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                ).let { intent ->
                    if (intent == null) {
                        Logger.warn(TAG, "Empty ACTION_BATTERY_CHANGED intent")
                        return@let false
                    }
                    plugged =
                        intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    // Only AC and USB count as plugged; any other value, including the -1 default,
                    // prints false.
                    if (plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                        plugged == BatteryManager.BATTERY_PLUGGED_USB
                    ) {
                        return@let true
                    }
                    false
                }
            ).append(eol)

        // The level is level/scale as a percentage, passed to roundTo with 2; for example, level
        // 45 of scale 50 gives 90.0, and -1.0 marks a missing intent or extra.
        sb.append("* Level: ")
            .append(
                roundTo(
                    ctx.registerReceiver(
                        null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    ).let { intent ->
                        if (intent == null) {
                            Logger.warn(TAG, "Empty ACTION_BATTERY_CHANGED intent")
                            return@let -1.0f
                        }
                        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                        if (level == -1 || scale == -1) {
                            return@let -1.0f
                        }
                        level.toFloat() / scale.toFloat() * 100.0f
                    }, 2
                )
            ).append(eol)

        sb.append("Storage :").append(eol)
        val freeSpace: Long
        // On Q and later, free bytes come from StorageStatsManager for the primary volume, with a
        // null uuid mapped to UUID_DEFAULT; earlier versions read usableSpace of the external
        // storage directory.
        if (isAndroidQOrLater) {
            val statsManager = ctx.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val sm = ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolume = sm.primaryStorageVolume
            freeSpace = statsManager.getFreeBytes(
                if (storageVolume.uuid == null)
                    StorageManager.UUID_DEFAULT else UUID.fromString(storageVolume.uuid)
            )
        } else {
            freeSpace = Environment.getExternalStorageDirectory().usableSpace
        }
        sb.append("* Primary volume free space: ").append(ByteFormat.format(freeSpace)).append(eol)

        // The whole telephony section is left out unless READ_PHONE_STATE is granted, and the
        // MissingPermission suppression on this method relies on this check.
        if (Permissions.checkSelfPermission(
                ctx, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            sb.append("Telephony:").append(eol)
            sb.append("* SimOperator:")
                .append((ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator ?: "N/A")
                .append(eol)
            sb.append("* SimOperatorName:")
                .append((ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperatorName ?: "N/A")
                .append(eol)
            // Reading simSerialNumber may throw even with the permission granted, so any Throwable
            // prints N/A.
            sb.append("* SimSerialNo:")
                .append(
                    try {
                        (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simSerialNumber?: "N/A"
                    } catch (e: Throwable) {
                        "N/A"
                    }
                )
                .append(eol)
            // On Q and later the imei read is wrapped in try; on O through P it is called
            // directly; before O the deprecated deviceId is used; a null from any branch prints
            // N/A.
            sb.append("* IMEI:")
                .append(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
                        } catch (e: Throwable) {
                            null
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
                    } else {
                        @Suppress("DEPRECATION")
                        (ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                    } ?: "N/A"
                )
                .append(eol)
        }
        return sb.toString()
    }
}
