// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads), which no registry here
// serves: a request carries nothing and goes nowhere.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
