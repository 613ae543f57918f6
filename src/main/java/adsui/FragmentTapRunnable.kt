package adsui

/** Delivers a short tap, posted by FullscreenNativeActivity, to the ad fragment. */
class FragmentTapRunnable(private val fragment: FullscreenNativeFragment) : Runnable {
    override fun run() {
        fragment.onTap()
    }
}
