package app.ads.api

import com.google.android.gms.ads.rewarded.RewardItem

/** Hears the reward the user earned: first the item, then onAdLoaded(). */
interface RewardEarnedListener {
    fun setAd(ad: RewardItem)

    fun onAdLoaded()
}
