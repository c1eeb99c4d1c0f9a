/*
 * Stores the outcome of a rewarded ad load on the given activity: the ad on success, or null after
 * logging the error code on failure. The activity's interstitialAd field is the only state it
 * touches.
 */
package base

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.valvanix.gpsfinder.ui.MainActivity
import logging.Logger

/** Keeps the loaded rewarded ad on the activity for "support our work"; a failed load leaves none. */
class RewardedLoadCallback(private val activity: MainActivity) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.interstitialAd = rewardedAd
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.debug("RewardedLoadCallback", "onAdFailedToLoad, code: ${loadAdError.code}")
        // Nulling drops any ad from an earlier load, so after a failure the activity holds none.
        activity.interstitialAd = null
    }
}
