// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (play-services-ads), which
// no registry here serves; the two callbacks of its AdLoadCallback base are declared here.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
