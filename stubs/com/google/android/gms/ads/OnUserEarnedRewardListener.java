// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads public API), which Maven Central does not serve: only the members this app calls; ads never fill.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
