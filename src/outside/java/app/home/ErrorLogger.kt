package app.home

/**
 * Every error passed in is discarded. Nothing is logged or rethrown.
 */
object ErrorLogger : lh.c_2<Throwable> {
    override fun accept(it: Throwable) { /* Do Nothing */
    }
}
