/*
 * Shows an About screen: the activity copies its launch extras into the arguments of a preference
 * fragment and puts that fragment in the content frame. The fragment reads those arguments in
 * onCreatePreferences to choose light or dark icons, to drop the privacy and pro-version entries,
 * and to pick the store used for the more-apps link. Every entry sends its clicks to one listener,
 * onPreferenceClick, which switches on the preference key to open links, compose support emails,
 * open a store page or show dialogs. App name and version are read from the package manager once
 * and reused in email subjects and the bug report body. The translate dialog's tag is saved with
 * the instance state so that onViewCreated can dismiss that dialog after the fragment is
 * recreated.
 */
package com.valvanix.android.lib.kore.uix

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import app.location2.AbstractV4Activity
import com.valvanix.gpsfinder.R
import app.device.AndroidUtil
import callbacks.DialogCallback
import h9.hasText
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import store.Store

class AboutV4Activity : AbstractV4Activity() {
    override val TAG: String get() {
        return "AboutV4Activity"
    }

    /**
     * Any exception while inflating the layout or committing the fragment goes to showErrorMessage
     * instead of crashing the activity. Missing extras fall back to the defaults given below: dark
     * theme, privacy policy shown, store id 1.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            Logger.debug("AboutV4Activity", "onCreate, savedInstanceState: $bundle")
            setContentView(R.layout.activity_about_no_toolbar)
            val aboutFragment: Fragment = AboutFragment()
            val intent = intent
            if (intent != null) {
                val bundle2 = Bundle()
                bundle2.putString("about_activity_flavorname", intent.getStringExtra("about_activity_flavorname"))
                bundle2.putString("about_activity_proversionid", intent.getStringExtra("about_activity_proversionid"))
                bundle2.putBoolean("about_activity_lightTheme", intent.getBooleanExtra("about_activity_lightTheme", false))
                bundle2.putBoolean("about_activity_show_privacy_policy", intent.getBooleanExtra("about_activity_show_privacy_policy", true))
                bundle2.putInt("about_activity_store", intent.getIntExtra("about_activity_store", 1))
                // Without a launching intent the fragment gets no arguments, and
                // onCreatePreferences keeps its own defaults.
                aboutFragment.arguments = bundle2
            }
            val fragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.about_content_frame, aboutFragment)
            transaction.commit()
        } catch (e: Exception) {
            showErrorMessage(e)
        }
    }

    /**
     * The toolbar home button acts like Back; every other item is left to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem)
        }
        onBackPressed()
        return true
    }

    /**
     * Preference screen that is also the click listener of every entry it configures. Its option
     * fields are filled from arguments in onCreatePreferences, not through a constructor.
     */
    class AboutFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
        /**
         * Pending check for the version tap gesture; each new tap cancels it and starts a fresh
         * one.
         */
        private var job: Job? = null
        /**
         * Taps on the version entry since the last completed check; reset to 0 when a check
         * finishes.
         */
        private var versionClickCount = 0
        var flavorName: String? = null
        var proVersionId: String? = null
        var lightTheme = false
        var showPrivacyPolicy = false
        var store: Store = Store.ANY
        private var appName: String? = null
        private var appVersion: String? = null

        /**
         * Tag of the translate dialog, set when it is opened and saved in onSaveInstanceState, so
         * that a restored fragment can find and dismiss that dialog.
         */
        private var lastShownDialogTag: String? = null
        /**
         * Receives the outcome of the translate dialog. Only RESULT_OK composes a translate email,
         * using the same send-with-mailto-selector scheme as the feedback entry. Nothing happens
         * if the fragment has no activity at that moment.
         */
        private inner class SupportEmailReceiver : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == Activity.RESULT_OK) {
                    activity?.apply {
                        val chooserTitle = getString(R.string.intent_send_email_via)
                        val supportEmail = getString(R.string.email_support_valvanix)
                        val mailSubject = "$appName $appVersion Translate"
                        // The ACTION_SENDTO mailto: selector limits resolution to apps that handle
                        // mail, while the ACTION_SEND main intent still carries recipient, subject
                        // and an empty body.
                        val emptyIntentSelector = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }
                        val mainIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
                            putExtra(Intent.EXTRA_SUBJECT, mailSubject)
                            putExtra(Intent.EXTRA_TEXT, "")
                            selector = emptyIntentSelector
                        }
                        // resolveActivity returns null when no app matches, so startedActivity
                        // stays false and a warning is shown instead of startActivity throwing
                        // ActivityNotFoundException.
                        val startedActivity: Boolean = mainIntent.resolveActivity(packageManager)?.let {
                            startActivity(Intent.createChooser(mainIntent, chooserTitle))
                            true
                        } ?: false
                        if (!startedActivity) {
                            showMessage(R.string.warn_app_for_intent_not_found)
                        }
                    }
                }
            }
        }

        /**
         * One receiver per fragment instance, handed to each translate dialog this fragment opens.
         */
        private val resultReceiver: ResultReceiver = SupportEmailReceiver()

        /**
         * Null while the fragment is detached; a host that is not an AbstractV4Activity makes this
         * cast throw.
         */
        val hostActivity: AbstractV4Activity?
            get() = activity as AbstractV4Activity?

        fun showMessage(msgId: Int) {
            // Does nothing without a host; otherwise the message is shown now or queued, depending
            // on the check below.
            hostActivity?.let {
                // show right away only when active and on the main thread
                if (it.isActive && Looper.getMainLooper().thread.id == Thread.currentThread().id) {
                    it.showMessageNow(msgId)
                } else {
                    it.showMessageLater(msgId)
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Logger.debug("AboutV4Activity_AboutFragment", "onCreatePreferences, savedInstanceState: $savedInstanceState")
        }

        override fun onSaveInstanceState(outState: Bundle) {
            Logger.debug("AboutV4Activity_AboutFragment", "onSaveInstanceState, outState: $outState")
            super.onSaveInstanceState(outState)
            // Read back in onViewCreated; it stays null when no translate dialog was opened.
            outState.putString("aboutv4activity_last_showed_dialog_tag", lastShownDialogTag)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            Logger.debug("AboutV4Activity_AboutFragment", "onViewCreated, savedInstanceState: $savedInstanceState")
            super.onViewCreated(view, savedInstanceState)
            // Runs only on recreation. A dialog left under the saved tag is dismissed through
            // DialogCallback, so the fragment found by that tag must implement it or the cast
            // throws.
            if (savedInstanceState != null) {
                lastShownDialogTag = savedInstanceState.getString("aboutv4activity_last_showed_dialog_tag")
                Logger.debug("AboutV4Activity_AboutFragment", "onViewCreated, _lastShowedDialogTag: $lastShownDialogTag")
                if (hasText(lastShownDialogTag)) {
                    val findFragmentByTag = parentFragmentManager.findFragmentByTag(lastShownDialogTag)
                    if (findFragmentByTag != null) {
                        Logger.debug("AboutV4Activity_AboutFragment", "onViewCreated, destroying dialog: ${lastShownDialogTag!!}")
                        (findFragmentByTag as DialogCallback).dismissDialog()
                    }
                }
            }
        }

        /**
         * Every option is reset to its default first so a repeated call keeps nothing from earlier
         * arguments, then arguments override the defaults when present.
         */
        override fun onCreatePreferences(bundle: Bundle?, str: String?) {
            Logger.debug("AboutV4Activity_AboutFragment", "onCreatePreferences, bundle: $bundle, rootKey: $str")
            addPreferencesFromResource(R.xml.pref_about)
            flavorName = null
            proVersionId = null
            lightTheme = false
            showPrivacyPolicy = true
            store = Store.ANY

            arguments?.apply {
                flavorName = getString("about_activity_flavorname", null as String?)
                proVersionId = getString("about_activity_proversionid", null as String?)
                lightTheme = getBoolean("about_activity_lightTheme", false)
                showPrivacyPolicy = getBoolean("about_activity_show_privacy_policy", true)
                val storeId = getInt("about_activity_store", 1)
                // A store id that matches no Store entry falls back to Store.ANY.
                store = Store.values().firstOrNull { it.id == storeId } ?: Store.ANY
            }

            // Only NameNotFoundException is caught; if it occurs, appName and appVersion stay null
            // and the entries below are still configured.
            try {
                activity?.apply {
                    // A labelRes of 0 means the label is not a string resource, so the fixed
                    // fallback name is used.
                    appName = packageManager.getPackageInfo(packageName, 0)
                        .applicationInfo.labelRes.takeIf { it != 0 }
                        ?.let { getString(it) } ?: "TestApplication"
                    // Version text is versionName, '#', then the version code, e.g. 2.1#57. On API
                    // 28 and up, longVersionCode is read because versionCode is deprecated there.
                    appVersion = packageManager.getPackageInfo(packageName, 0).run {
                        "$versionName#${if (Build.VERSION.SDK_INT >= 28) longVersionCode else versionCode}"
                    }
                    // The !! calls expect the pref_about resource to define these keys; a missing
                    // key throws NullPointerException.
                    findPreference<Preference>("pref_about_app_name")!!.title = appName
                    findPreference<Preference>("pref_about_version")!!.run {
                        summary = appVersion
                        val res = if (lightTheme) R.drawable.ic_info_outline_24 else R.drawable.ic_info_outline_24_white
                        // Passing true keeps the version entry on screen and registers this
                        // fragment as its click listener, which the tap gesture depends on.
                        applyIconAndVisibility(this, res, true)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error("AboutV4Activity_AboutFragment", e)
            }

            // The light theme uses the plain icons and the dark theme the _white variants; these
            // four entries are always kept.
            applyIconToPreference("pref_about_feedback",
                if (lightTheme) R.drawable.ic_mail_outline_24 else R.drawable.ic_mail_outline_24_white)
            applyIconToPreference("pref_about_report_bug",
                if (lightTheme) R.drawable.ic_report_problem_24 else R.drawable.ic_report_problem_24_white)
            applyIconToPreference("pref_about_translate",
                if (lightTheme) R.drawable.ic_translate_24 else R.drawable.ic_translate_24_white)
            applyIconToPreference("pref_about_more_apps",
                if (lightTheme) R.drawable.ic_shop_24 else R.drawable.ic_shop_24_white)

            val lockIconId = if (lightTheme) R.drawable.ic_lock_24 else R.drawable.ic_lock_24_white
            findPreference<Preference>("pref_privacy_policy")!!.let {
                // The privacy entry is removed when the caller passed false for the show-privacy
                // extra.
                applyIconAndVisibility(it, lockIconId, showPrivacyPolicy)
            }

            val proVersionIconId = if (lightTheme) R.drawable.ic_shop_24 else R.drawable.ic_shop_24_white
            findPreference<Preference>("pref_about_get_pro_version")!!.let {
                // The pro-version entry stays only when proVersionId has text; null or empty
                // removes it.
                applyIconAndVisibility(it, proVersionIconId, hasText(proVersionId))
            }
        }

        /**
         * visible defaults to true, and each call in onCreatePreferences relies on that default.
         */
        private fun applyIconToPreference(key: String, iconId: Int, visible: Boolean = true) {
            findPreference<Preference>(key)!!.let {
                applyIconAndVisibility(it, iconId, visible)
            }
        }

        /**
         * The listener and icon are set before any removal, so a removed entry is still configured
         * but no longer on the screen.
         */
        private fun applyIconAndVisibility(pref: Preference, iconId: Int, visible: Boolean) {
            pref.apply {
                onPreferenceClickListener = this@AboutFragment
                setIcon(iconId)
                if(!visible) {
                    // detach the preference from the about screen
                    (findPreference<Preference>("pref_about") as PreferenceScreen).let {
                        // Removal works only when pref is a direct child of the root screen keyed
                        // pref_about, and the cast throws if that key is not a PreferenceScreen.
                        it.removePreference(pref)
                    }
                }
            }
        }

        /**
         * Returns true for each key handled below, so the click counts as consumed, and false for
         * any other key so default handling runs.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            when (preference.key) {
                "pref_privacy_policy" -> {
                    requireActivity().run {
                        var startedActivity = false
                        // Opens the policy URL from resources in whatever app handles ACTION_VIEW
                        // for it, or warns when none does.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)))
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                            startedActivity = true
                        }

                        if (!startedActivity) {
                            showMessage(R.string.warn_app_for_intent_not_found)
                        }
                    }
                }

                "pref_about_version" -> {
                    // Each tap restarts a 500 ms wait, so the check runs only after a pause.
                    // Example: five taps 300 ms apart cancel the first four jobs, the fifth sees a
                    // count of 5 and shows the dialog. Three taps followed by a pause see 3 and
                    // just reset.
                    versionClickCount++
                    job?.cancel()
                    // five quick taps on the version show the device info
                    job = lifecycleScope.launch {
                        delay(500)
                        if(versionClickCount >= 5) {
                            // After the delay the fragment may be gone, so the dialog is built
                            // only while it is still added, attached and has a view and an
                            // activity; otherwise the attempt is only logged.
                            if (!isRemoving && activity != null && !isDetached && isAdded && view != null) {
                                Log.d("Fragment", "isSafe, this: ${this@AboutFragment}")
                                hostActivity?.apply {
                                    // The dialog passes true to buildDeviceInfo, while the bug
                                    // report below passes false.
                                    createDialog(AndroidUtil.buildDeviceInfo(this, true))
                                }
                            } else {
                                Log.d("Fragment", "notSafe, this: ${this@AboutFragment}")
                            }
                        }
                        // The count resets after every check, so the next gesture starts from zero
                        // whether or not the dialog appeared.
                        versionClickCount = 0
                    }
                }

                "pref_about_report_bug" -> {
                    // The body holds an instruction line, device info, the version with the flavor
                    // in parentheses (e.g. App version: 2.1#57(pro)), a separator and a
                    // placeholder for the user's text; 400 is only the initial capacity.
                    StringBuilder(400).apply {
                        append("If this is a bug report, please add as much information about your environment as possible, including this debug info:\n\n")
                        append(AndroidUtil.buildDeviceInfo(requireActivity(), false))
                        append('\n').append("App version: ").append(appVersion)
                        if (hasText(flavorName)) {
                            append('(').append(flavorName).append(')')
                        }
                        append("\n--------------------------------\n")
                        append(">> Describe your problem here <<")
                    }.apply {
                        val bugReportSubject = "$appName $appVersion Bug Report"
                        // A false return from sendEmail is treated as no mail app found.
                        if(!AndroidUtil.sendEmail(requireActivity(),
                                getString(R.string.intent_send_email_via),
                                getString(R.string.email_support_valvanix),
                                bugReportSubject,
                                toString())) {
                            showMessage(R.string.warn_app_for_intent_not_found)
                        }
                    }
                }

                "pref_about_feedback" -> {
                    // Same mail scheme as the translate receiver, with a subject ending in
                    // Feedback.
                    requireActivity().run {
                        val chooserTitle = getString(R.string.intent_send_email_via)
                        val supportEmail = getString(R.string.email_support_valvanix)
                        val mailSubject = "$appName $appVersion Feedback"
                        val emptyIntentSelector = Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:") }
                        val mainIntent = Intent(Intent.ACTION_SEND).apply {
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
                            putExtra(Intent.EXTRA_SUBJECT, mailSubject)
                            putExtra(Intent.EXTRA_TEXT, "")
                            selector = emptyIntentSelector
                        }
                        val startedActivity = mainIntent.resolveActivity(packageManager)?.let {
                            startActivity(Intent.createChooser(mainIntent, chooserTitle))
                            true
                        } ?: false
                        if (!startedActivity) {
                            showMessage(R.string.warn_app_for_intent_not_found)
                        }
                    }
                }

                "pref_about_translate" -> {
                    // The returned dialog fragment carries its tag under bundle_key_tag. Keeping
                    // that tag lets onViewCreated dismiss this dialog after recreation, and the
                    // dialog's result reaches resultReceiver.
                    hostActivity!!.createDialogWithCallback(
                        getString(R.string.info_help_translate), resultReceiver)
                        .requireArguments().getString("bundle_key_tag", "").let {
                            lastShownDialogTag = it
                        }
                }

                "pref_about_get_pro_version" -> {
                    // An id without text shows a toast instead of opening a store page, and a
                    // false result from openStorePage shows the no-app warning.
                    if(hasText(proVersionId)) {
                        if(!AndroidUtil.openStorePage(requireActivity(), proVersionId!!))
                            showMessage(R.string.warn_app_for_intent_not_found)
                    } else {
                        activity?.apply {
                            Toast.makeText(this, "PRO version id not found", Toast.LENGTH_LONG).show()
                        }
                    }
                }

                "pref_about_more_apps" -> {
                    // Store.SAMSUNG tries the store app deep link first and then the web seller
                    // page, both ending in the seller id from resources; any other store searches
                    // by publisher name.
                    var startedActivity = false
                    val sellerDeepLinkId = "samsungapps://SellerDetail/"
                    val sellerLink = "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID="

                    activity?.apply {
                        when (store) {
                            Store.SAMSUNG -> {
                                val samsungSellerId = getString(R.string.samsung_seller_deep_link_id)
                                Intent(Intent.ACTION_VIEW, Uri.parse(sellerDeepLinkId + samsungSellerId))
                                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                                    .takeIf { it.resolveActivity(packageManager) != null }
                                    ?.let {
                                        startActivity(it)
                                        startedActivity = true
                                    }

                                // The web link is tried only when the deep link found no handler.
                                if (!startedActivity) {
                                    Intent(Intent.ACTION_VIEW, Uri.parse(sellerLink + samsungSellerId))
                                        .takeIf { it.resolveActivity(packageManager) != null }
                                        ?.let {
                                            startActivity(it)
                                            startedActivity = true
                                        }
                                }
                            }

                            else -> {
                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, and this local helper turns that into false.
                                fun appAvailable(pkg: String): Boolean = try {
                                    packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
                                    true
                                } catch (e: PackageManager.NameNotFoundException) {
                                    false
                                }

                                val publisherName = getString(R.string.google_publisher_name)
                                // Either market package being installed selects the market:
                                // scheme; otherwise the web search address is used.
                                val market = if (appAvailable("com.android.vending")) {
                                    "market://search?q=pub:"
                                } else if(appAvailable("com.google.market")) {
                                    "market://search?q=pub:"
                                } else "http://play.google.com/store/search?q=pub:"

                                Intent(Intent.ACTION_VIEW, Uri.parse(market + publisherName))
                                    .takeIf { it.resolveActivity(packageManager) != null }
                                    ?.let {
                                        startActivity(it)
                                        startedActivity = true
                                    }

                                // Warns when no app resolves the chosen search address.
                                if(!startedActivity) {
                                    showMessage(R.string.warn_app_for_intent_not_found)
                                }
                            }
                        }
                    }
                }

                else -> return false
            }
            // Reached for every handled key, including branches where nothing could be started.
            return true
        }
    }
}
