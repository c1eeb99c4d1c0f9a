/*
 * Wraps the ad banner layout, whose root is itself an AdView. The constructor takes the root and
 * the adView field separately and stores both, and getRoot returns the root as a plain View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;

/**
 * The views of layout ad_banner, written as view binding generates it; EditPlaceActivity binds it.
 */
public final class AdBannerBinding implements ViewBinding {
    @NonNull
    private final AdView rootView;
    @NonNull
    public final AdView adView;

    public AdBannerBinding(@NonNull AdView rootView, @NonNull AdView adView) {
        this.rootView = rootView;
        this.adView = adView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
