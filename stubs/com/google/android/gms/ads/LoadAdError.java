// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads), which no registry here
// serves. Only the code the app's listener reads.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
