/*
 * Handles ad load failures by logging a readable reason and collapsing the ad view. The failure
 * code picks the reason text and the log level. The view's position code picks which zero-height
 * layout params replace the current ones, matching the slots AdViewListener fills on success.
 */
package com.valvanix.android.lib.ads;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import enums.EnumCompat;

import logging.Logger;

public abstract class BaseAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Logger.debug("AdMob.AdListener", "onAdFailedToLoad, error: " + adError);
        boolean isError;
        String reason;
        // Codes 0 to 3 get fixed reasons and any other code becomes Unknown error. Only code 2 is
        // logged at debug, all others at error, so code 3 logs Failed to load ad, errorCode=3,
        // msg=No fill as an error.
        switch (adError.getCode()) {
            case 0:
                reason = "Internal error";
                isError = true;
                break;
            case 1:
                reason = "Invalid request";
                isError = true;
                break;
            case 2:
                reason = "Network error";
                isError = false;
                break;
            case 3:
                reason = "No fill";
                isError = true;
                break;
            default:
                reason = "Unknown error";
                isError = true;
        }
        String logText = "Failed to load ad, errorCode=" + adError.getCode() + ", msg=" + reason;
        if (isError) {
            Logger.error("AdMob.AdListener", logText);
        } else {
            Logger.debug("AdMob.AdListener", logText);
        }
        // Collapse the ad view so that it takes no space in its parent
        AdViewListener __this = (AdViewListener) this;
        if (__this.adView == null) {
            return;
        }
        if (__this.position == 0) {
            return;
        }
        switch (EnumCompat.ordinal(__this.position)) {
            case 0: {
                // A height of 0 with full width leaves the view in place but takes up no vertical
                // space.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                __this.adView.setLayoutParams(params);
                break;
            }
            case 1: {
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                __this.adView.setLayoutParams(params);
                break;
            }
            case 2:
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0
                );
                __this.adView.setLayoutParams(params);
                break;
        }
    }

}
