package app.ads.api

import ads.AdNetwork

/** Events of a full-screen ad being shown (interstitial or app-open). */
interface FullScreenShowListener {
    fun onShown(network: AdNetwork)

    fun onShowFailed(error: String)

    fun onDismissed(network: AdNetwork)
}
