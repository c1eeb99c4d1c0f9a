// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (play-services-ads), which no registry
// here serves. The app reads none of its members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
