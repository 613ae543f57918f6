package app.async

import app.dispatch.TaskDispatcher
import s0.d_2
import ui.h0_2

/**
 * The tag defaults to a fixed label, and callers may pass null.
 */
fun h0_2<Any>.asListenableFuture(tag: String? = "Deferred.asListenableFuture"): nc.a_2<Any> {
    return d_2.a(TaskDispatcher(this, tag))
}
