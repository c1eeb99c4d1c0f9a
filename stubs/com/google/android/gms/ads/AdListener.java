// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads), which no registry here
// serves. Only the callbacks the app's listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
