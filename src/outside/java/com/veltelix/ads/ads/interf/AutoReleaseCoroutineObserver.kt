/*
 * Releases the NativeAdManager entry for one placement key as the observed lifecycle winds down. A
 * pause releases it only when the key contains "native_onboard", while a stop or a destroy always
 * releases it.
 */
package com.veltelix.ads.ads.interf

import adsmanager.NativeAdManager
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@Keep
class AutoReleaseCoroutineObserver(
    private val manager: NativeAdManager,
    private val placementKey: String,
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // This is a substring check, so a key such as "native_onboard_2" also matches.
        if (placementKey.contains("native_onboard")) {
            manager.release(placementKey)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        manager.release(placementKey)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        manager.release(placementKey)
    }
}
