package com.valvanix.android.lib.ads;

import androidx.core.app.ComponentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdViewHelper {

    /**
     * Builds a default ad request.
     *
     * @return a new {@link AdRequest} object
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * 1. Finds the {@link AdView} with the provided ID inside the provided activity
     * and gives it a listener that places it by the provided position.
     * 2. Loads a new AD
     * 3. Releases the ad view after the activity is destroyed
     *
     * @param holderActivity {@link g_2} the target (parent)
     * @param adViewID the {@link AdView} view ID
     * @param position the AD position: 0 keeps the layout, else top or bottom (Relative) or full width (Linear)
     */
    public static void attachAdView(final ComponentActivity holderActivity, final int adViewID, int position) {
        final AdView adView = holderActivity.findViewById(adViewID);
        // The listener is set before loadAd so that the first load result reaches it.
        adView.setAdListener(new AdViewListener(adView, position));
        adView.loadAd(AdViewHelper.createAdRequest());
        // No reference is kept. The observer's constructor registers it with the activity's
        // lifecycle.
        new AdViewLifecycleObserver(holderActivity, adView);
    }

}
