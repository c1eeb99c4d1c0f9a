/*
 * When the user earns a reward, asks MainActivity to load a fresh rewarded ad for the same
 * activity; the reward item's type and amount are not read.
 */
package listener

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.valvanix.gpsfinder.ui.MainActivity

/** A rewarded ad was watched: it is spent, so the next one loads for the next tap. */
class FullScreenListener(private val activity: MainActivity) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        MainActivity.loadRewardedAd(activity)
    }
}
