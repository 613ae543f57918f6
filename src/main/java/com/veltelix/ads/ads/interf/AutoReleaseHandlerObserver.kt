/*
 * Clears every pending callback and message on the given Handler when the observed lifecycle stops
 * and again when it is destroyed.
 */
package com.veltelix.ads.ads.interf

import android.os.Handler
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

@Keep
class AutoReleaseHandlerObserver constructor(
    private val handler: Handler,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // A null token removes all callbacks and messages whatever token they were posted with.
        handler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
