package app.async

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import s0.d_2
import ui.h0_2

/**
 * Completes [completer] with the outcome of [deferred].
 */
class DeferredCompletion(
    val completer: d_2.a_2<Any>,
    val deferred: h0_2<Any>,
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            // A cancellation goes to its own completer call; every other throwable is passed on as
            // is.
            if (e is CancellationException) completer.b() else completer.d(e)
        } else {
            // A null throwable means the deferred finished, so its result is read.
            completer.a(deferred.b())
        }
    }
}
