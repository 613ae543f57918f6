package billing

/** A screen told when a purchase in the remove-ads offer has turned ads off. */
interface AdsRemovalListener {
    fun onAdsRemoved()
}
