/*
 * Serves as the completion handler of a coroutine Deferred: it is called with the failure cause,
 * or null on success, and forwards that outcome to a future Completer.
 */
package app.async

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

/**
 * Completes [completer] with the outcome of [deferred].
 */
class DeferredCompletion(
    val completer: CallbackToFutureAdapter.Completer<Any>,
    val deferred: Deferred<Any>,
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            // A CancellationException cancels the future; any other throwable fails it.
            if (e is CancellationException) completer.setCancelled() else completer.setException(e)
        } else {
            // getCompleted is valid only after deferred has finished, which a null cause here
            // implies.
            completer.set(deferred.getCompleted())
        }
    }
}
