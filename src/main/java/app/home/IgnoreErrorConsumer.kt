/*
 * Swallows any Throwable given to it as an Rx error handler.
 */
package app.home

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) { /* Do Nothing */
    }
}
