/*
 * Main screen on top of LocationActivity that adds a banner ad and a rewarded ad, and closes the
 * app when a patcher check reports a modified install. onCreate starts a coroutine that waits
 * three seconds, loads the banner, and requests a rewarded ad through the companion's
 * loadRewardedAd. The banner is kept in bannerAdView so the lifecycle callbacks can pause, resume
 * and destroy it. Choosing the support item checks for a network and then shows interstitialAd if
 * it is set, or a retry message if not.
 */
package com.valvanix.gpsfinder.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.gps.copy.LocationActivity
import base.RewardedLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.valvanix.android.lib.ads.AdViewHelper
import com.valvanix.android.lib.ads.AdViewListener
import com.valvanix.gpsfinder.R
import app.coords.Constants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.FullScreenListener
import app.device.PatchersUtil

class MainActivity : LocationActivity() {
    /**
     * Nothing in this class assigns it, so the support item shows the retry message until it is
     * set from outside.
     */
    var interstitialAd: RewardedAd? = null
    var bannerAdView: AdView? = null
    /**
     * Lazy so that getString runs only once the activity has resources. Uses the test unit ID when
     * Constants.debuggerAttached is true.
     */
    val rewardedAdUnitId: String by lazy {
        getString(if (Constants.debuggerAttached) R.string.test_ad_unit_id_rewarded else R.string.ad_unit_id_rewarded)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Ads start three seconds after creation, and lifecycleScope cancels the wait if the
            // activity is destroyed first.
            delay(3000)

            val adView = findViewById<AdView>(R.id.adView)
            adView.adListener = AdViewListener(adView, 2)
            val adRequest: AdRequest = AdViewHelper.createAdRequest()
            adView.loadAd(adRequest)
            bannerAdView = adView

            loadRewardedAd(this@MainActivity)
        }

        // Quit when the app has been modified by a patcher
        PatchersUtil.IsModifiedByLP(this, getString(R.string.app_name)).let {
            // The check runs with both the app_name string and a fixed name. Either match finishes
            // the activity and ends the process.
            if (it || PatchersUtil.IsModifiedByLP(this, "GPSFinder")) {
                println("LP found!")
                finish()
                System.exit(0)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem, id: Int) {
        super.onNavigationItemSelected(item, id)
        if (id == R.id.nav_support_our_work) {
            val haveConnectedWifi: Boolean
            val haveConnectedMobile: Boolean

            // Both flags take the same result, so they act as one online test. On API 29 and up it
            // needs a cellular, Wi-Fi or Ethernet transport with internet capability; below that
            // it uses the deprecated active NetworkInfo.
            val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
            (if (cm == null)
                false
            else if (Build.VERSION.SDK_INT < 29) {
                @Suppress("DEPRECATION")
                val info: NetworkInfo? = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                val isConnected: Boolean = info != null && info.isConnected
                isConnected
            } else {
                val network = cm.activeNetwork
                val info: NetworkCapabilities? = cm.getNetworkCapabilities(network)
                info != null &&
                        (info.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                info.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                info.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) &&
                        info.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }).let {
                haveConnectedWifi = it
                haveConnectedMobile = it
            }
            if (!haveConnectedWifi && !haveConnectedMobile) {
                // Being offline is reported to the user only when showDebugError is true.
                if (showDebugError) {
                    showToast(getString(R.string.warning_internet_connection_unavailable))
                }
            } else {
                val loadedInterstitialAd = interstitialAd
                if (loadedInterstitialAd != null) {
                    loadedInterstitialAd.show(this, FullScreenListener(this))
                } else {
                    showMessage(R.string.ad_loading_try_again)
                }
            }
            // The event is tracked whether or not an ad was shown.
            trackEvent("support_us")
        }
    }

    override fun onDestroy() {
        // bannerAdView stays null until the delayed coroutine has run, so each lifecycle hook
        // checks it before use.
        val loadedAdView = bannerAdView
        if (loadedAdView != null) {
            loadedAdView.destroy()
            bannerAdView = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        val loadedAdView = bannerAdView
        loadedAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val loadedAdView = bannerAdView
        loadedAdView?.resume()
    }

    companion object {
        const val NO_FLAGS = 0

        /**
         * Loading uses the application context, while the activity itself goes to
         * RewardedLoadCallback.
         */
        fun loadRewardedAd(activity: MainActivity) {
            RewardedAd.load(
                    activity.applicationContext,
                    activity.rewardedAdUnitId,
                    AdViewHelper.createAdRequest(),
                    RewardedLoadCallback(activity)
            )
        }
    }
}
