/*
 * Lays out an AdView once its ad loads, using a position code chosen when the listener is built.
 * Load failures go to the inherited handler, which collapses the view to zero height in the same
 * slots, while a successful load restores wrap-content height. close clears both fields, so later
 * callbacks do nothing.
 */
package com.valvanix.android.lib.ads;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.io.Closeable;

import enums.EnumCompat;

import logging.Logger;

public class AdViewListener extends BaseAdListener implements Closeable {

    public AdView adView;
    public int position;

    public AdViewListener(AdView adView, int position) {
        this.adView = adView;
        this.position = position;
    }

    @Override
    public void onAdLoaded() {
        Logger.debug("AdMob.AdListener", "onAdLoaded");
        // Synchronizing AdView position with the provided positition
        if (adView == null) {
            return;
        }
        // 0 means no position
        if (position == 0) {
            return;
        }
        // The position code is mapped by EnumCompat.ordinal. Ordinals 0 and 1 pin a full-width
        // RelativeLayout child to the parent's top or bottom, 2 gives full-width LinearLayout
        // params, and any other ordinal leaves the layout as it is. The params class must match
        // the AdView's actual parent layout.
        switch (EnumCompat.ordinal(position)) {
            case 0: {
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adView.setLayoutParams(params);
                break;
            }
            case 1: {
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adView.setLayoutParams(params);
                break;
            }
            case 2:
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                adView.setLayoutParams(params);
                break;
        }
    }

    @Override
    public void close() {
        adView = null;
        position = 0;
    }

}
