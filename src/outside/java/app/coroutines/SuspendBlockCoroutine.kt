@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Starts the block with its receiver on the first resumption and passes the result through on the second.
class SuspendBlockCoroutine(
    completion: Continuation<Any?>,
    val block: suspend Any?.() -> Any?,
    val receiver: Any?
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before start, 1 while the block runs, 2 after completion; any further resumption throws.
     */
    var label = 0

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resumption is rethrown, so the block never starts.
                result.getOrThrow()
                (block as (Any?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                label = 2
                // The block's outcome is returned, or its failure rethrown, as this coroutine's
                // result.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
