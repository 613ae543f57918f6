/*
 * Exposes a Deferred as a ListenableFuture by passing it and a debug tag to TaskDispatcher, which
 * acts as the CallbackToFutureAdapter resolver.
 */
package app.async

import app.dispatch.TaskDispatcher
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

fun Deferred<Any>.asListenableFuture(tag: String? = "Deferred.asListenableFuture"): ListenableFuture<Any> {
    return CallbackToFutureAdapter.getFuture(TaskDispatcher(this, tag))
}
