/*
 * Gathers unrelated helpers in one object: JSON parsing of ad variants and of an ignite version
 * block, thin forwarders to kotlinx coroutine builders, argument, state and index checks, and
 * small math helpers. It also pads an AnimatorSet so it spans its longest child, reads a program
 * clock reference from a transport stream packet, and refreshes ShadowDrawable alpha and
 * elevation. The object keeps no fields of its own. The index checks reuse badPositionIndex for
 * their messages, and getProgressionLastElement depends on floorMod having a positive divisor.
 */
package ads.mediation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewCompat
import ads.mintegral.CollectionUtils
import app.logging.DebugLog
import app.metrics.AdItem
import app.metrics.AdVariant
import app.metrics.VariantDocument
import app.media.ParsableBytes
import app.ignite.IgniteVersionInfo
import app.shadow.ShadowDrawable
import app.shadow.ExponentialStrategy
import app.shadow.FixedStrategy
import app.shadow.LinearStrategy
import app.strategy.Strategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async as asyncCoroutine
import kotlinx.coroutines.launch as launchCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import org.json.JSONObject
import java.util.ArrayList

@Suppress("NOTHING_TO_INLINE", "RedundantSuspendModifier", "SpellCheckingInspection", "UNUSED_PARAMETER")
object MediationUtils {
    
    /**
     * A successful result returns normally; a failure rethrows its stored exception unchanged.
     */
    fun throwIfFailed(result: Result<*>) {
        result.exceptionOrNull()?.let { throw it }
    }

    /**
     * Passes straight through to kotlinx.coroutines.withContext. The block is noinline because it
     * is handed on as a value.
     */
    suspend inline fun <T> withContext(context: CoroutineContext, noinline block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * Returns null only when "variants" is absent. Entries that are not objects are skipped, and
     * every other entry yields one AdVariant in array order.
     */
    fun parseVariants(json: JSONObject): List<AdVariant>? {
        val array = json.optJSONArray("variants") ?: return null
        val list = ArrayList<AdVariant>()
        for (index in 0 until array.length()) {
            val variantJson = array.optJSONObject(index) ?: continue
            // A missing "document" key falls back to the name of VariantDocument.DEFAULT.
            val rawDoc = variantJson.optString("document", VariantDocument.DEFAULT.name)
            // Known documents are looked up in one map, newly created ones are recorded in another
            val documents = VariantDocument.documents
            val document = if (documents.containsKey(rawDoc)) {
                documents.getValue(rawDoc)
            } else {
                // An unrecognised name gets a new VariantDocument, which is also stored in created
                // under the raw name.
                VariantDocument(rawDoc).also { VariantDocument.created[rawDoc] = it }
            }
            val adVariant = AdVariant(document)
            // optInt gives 0 for a missing or non-numeric id or version.
            adVariant.id = variantJson.optInt("id")
            adVariant.version = variantJson.optInt("version")

            val items = variantJson.optJSONArray("items")
            if (items != null) {
                for (itemIndex in 0 until items.length()) {
                    val itemJson = items.optJSONObject(itemIndex) ?: continue
                    // Items without a name are dropped; the rest are stored in items keyed by that
                    // name.
                    val name = itemJson.optString("name", null) ?: continue
                    val adItem = AdItem(itemJson)
                    adVariant.items[name] = adItem
                }
            }
            list.add(adVariant)
        }
        return list
    }

    /**
     * The version defaults to an empty string and the flag to false. Any exception is logged and
     * swallowed, and whatever was read before it is returned. The third constructor argument is
     * always 0.
     */
    fun parseIgniteVersion(json: JSONObject): IgniteVersionInfo {
        var igniteVersion = ""
        var hasGetProperty = false
        try {
            if (json.has("data")) {
                val data = json.optJSONObject("data")
                if (data != null) {
                    igniteVersion = data.optString("igniteVersion", "")
                    if (data.has("features")) {
                        val features = data.optJSONArray("features")
                        if (features != null) {
                            // Scans backwards and stops at the first match; only whether a match
                            // exists matters. A non-object entry makes feature null, so the call
                            // below throws and the catch ends the scan with the flag as it stood.
                            for (index in features.length() - 1 downTo 0) {
                                val feature = features.optJSONObject(index)
                                // Compared ignoring case, so "get_property" also counts.
                                if (feature.has("type") &&
                                    "GET_PROPERTY".equals(feature.optString("type", ""), ignoreCase = true)
                                ) {
                                    hasGetProperty = true
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            DebugLog.log("IgniteVersionParser: exception on parse: %s", exc.message)
        }
        return IgniteVersionInfo(igniteVersion, hasGetProperty, 0)
    }

    inline fun CoroutineScope.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        noinline block: suspend CoroutineScope.() -> Unit
    ): Job = launchCoroutine(context, start, block)

    /**
     * A negative index is reported first. A negative size throws instead of returning a message.
     * Any other case yields the greater-than-size text.
     */
    fun badPositionIndex(index: Int, size: Int, desc: String): String = when {
        index < 0 -> CollectionUtils.format("%s (%s) must not be negative", desc, index)
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> CollectionUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * Throws with no message. checkTrue behaves identically.
     */
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    fun checkTrue(state: Boolean) {
        if (!state) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Valid indexes are 0 to size-1; for example, index 3 with size 3 fails with the
     * less-than-size message. A negative size is caught only once the index is non-negative.
     */
    fun checkElementIndex(index: Int, size: Int): Int {
        if (index in 0 until size) {
            return index
        }
        val message = when {
            index < 0 -> CollectionUtils.format("%s (%s) must not be negative", "index", index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> CollectionUtils.format("%s (%s) must be less than size (%s)", "index", index, size)
        }
        throw IndexOutOfBoundsException(message)
    }

    fun checkPositionIndex(index: Int, size: Int): Int {
        // A position may equal size, one past the last element, so index 3 with size 3 passes.
        if (index !in 0..size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
        return index
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        when {
            // The message checks start first, then end, and only then ordering. For example, start
            // 4, end 2 and size 5 gives the end-before-start text.
            start < 0 || end < start || end > size -> throw IndexOutOfBoundsException(
                when {
                    start !in 0..size -> badPositionIndex(start, size, "start index")
                    end !in 0..size -> badPositionIndex(end, size, "end index")
                    else -> CollectionUtils.format(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                }
            )
        }
    }

    fun checkState(condition: Boolean, message: Any?) {
        if (!condition) {
            // A null message becomes the text "null".
            throw IllegalStateException(message.toString())
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(left: T?, right: T?): Int {
        // The same reference, including two nulls, gives 0. Otherwise null sorts before any
        // non-null value.
        if (left === right) {
            return 0
        }
        if (left == null) {
            return -1
        }
        if (right == null) {
            return 1
        }
        return (left as Comparable<Any>).compareTo(right)
    }

    /**
     * 0 selects linear and 1 exponential; every other value falls back to linear.
     */
    fun createStrategy(strategy: Int): Strategy = when (strategy) {
        0 -> LinearStrategy()
        1 -> ExponentialStrategy()
        else -> LinearStrategy()
    }

    fun createDefault() = FixedStrategy(0)

    fun failure(exception: Throwable): Result<Any?> = Result.failure(exception)

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        // hypot avoids overflow in squaring large differences.
        return kotlin.math.hypot(dx, dy)
    }

    /**
     * Gives the last value reached from start toward end. For start 0, end 10 and step 3,
     * floorMod(10,3)=1 and floorMod(0,3)=0, so the result is 10-1=9. For start 10, end 0 and step
     * -3, the result is 0+1=1. An empty range returns end.
     */
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
        step > 0 -> if (start >= end) end else end - floorMod(floorMod(end, step) - floorMod(start, step), step)
        step < 0 -> if (start <= end) end else end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }

    fun <T> arrayIterator(array: Array<T>): Iterator<T> = array.iterator()

    inline fun <T> CoroutineScope.async(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        noinline block: suspend CoroutineScope.() -> T
    ): Deferred<T> = asyncCoroutine(context, start, block)

    /**
     * With a positive right the result lies in 0 to right-1; for example, -7 with 3 gives -1+3=2.
     * A right of 0 throws ArithmeticException from %.
     */
    fun floorMod(left: Int, right: Int): Int {
        val result = left % right
        return if (result < 0) result + right else result
    }

    fun floorModLong(left: Long, right: Long): Long {
        val result = left % right
        return if (result < 0) result + right else result
    }

    /**
     * Inserts a do-nothing animator first, lasting as long as the latest end (startDelay +
     * duration) of any child, so the set spans them all. For example, children at 100+300 and
     * 0+500 give 500. The caller's list is modified, and an empty list gets a dummy of length 0.
     */
    fun playAllTogether(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
        var totalDuration = 0L
        for (index in 0 until animators.size) {
            val animator = animators[index]
            totalDuration = max(totalDuration, animator.startDelay + animator.duration)
        }
        val dummy = ValueAnimator.ofInt(0, 0)
        dummy.duration = totalDuration
        animators.add(0, dummy)
        animatorSet.playTogether(animators)
    }

    // Reads the PCR of a transport stream packet whose header carries the given PID
    fun parsePcrTimestamp(buffer: ParsableBytes, bufferPosition: Int, pid: Int): Long {
        buffer.setPosition(bufferPosition)
        // At least four header bytes plus the adaptation-field length byte are needed.
        if (buffer.bytesLeft() < 5) {
            // Every rejection below returns this same sentinel.
            return -9223372036854775807L
        }
        val tsHeader = buffer.readInt()
        // Rejects packets whose transport error indicator bit is set.
        if ((tsHeader and 0x800000) != 0) {
            return -9223372036854775807L
        }
        // The 13 PID bits sit in the middle two bytes of the header word.
        if (((tsHeader and 0x1FFF00) shr 8) != pid) {
            return -9223372036854775807L
        }
        val hasPcr = (tsHeader and 0x20) != 0
        if (!hasPcr) {
            return -9223372036854775807L
        }
        // The adaptation field must hold its flags byte plus six PCR bytes, and those seven bytes
        // must actually remain.
        val pcrLength = buffer.readUnsignedByte()
        if (pcrLength < 7 || buffer.bytesLeft() < 7) {
            return -9223372036854775807L
        }
        val pcrFlags = buffer.readUnsignedByte()
        if ((pcrFlags and 0x10) != 0x10) {
            return -9223372036854775807L
        }
        val pcrBytes = ByteArray(6)
        // Copied straight from the backing array at the current position, so the position is
        // advanced by hand afterwards.
        System.arraycopy(buffer.data, buffer.position, pcrBytes, 0, 6)
        buffer.position += pcrBytes.size
        // Builds the 33-bit PCR base from the first 4 bytes plus the top bit of the fifth; the
        // reserved bits, extension and sixth byte are ignored. For example, bytes 00 00 00 01 80
        // give (1 shl 1) or 1 = 3.
        return ((pcrBytes[0].toLong() and 0xFF) shl 25) or
            ((pcrBytes[1].toLong() and 0xFF) shl 17) or
            ((pcrBytes[2].toLong() and 0xFF) shl 9) or
            ((pcrBytes[3].toLong() and 0xFF) shl 1) or
            ((pcrBytes[4].toLong() and 0xFF) shr 7)
    }

    fun setShadowAlpha(view: View, alpha: Float) {
        val shadow = view.background
        // Rebuilds only when the alpha actually changes.
        if (shadow is ShadowDrawable && shadow.state.shadowAlpha != alpha) {
            shadow.state.shadowAlpha = alpha
            shadow.rebuild()
        }
    }

    // Sums the elevation of all ancestor views when the drawable's settings are enabled
    fun updateShadowElevation(view: View, shadow: ShadowDrawable) {
        // Does nothing when settings are null or disabled.
        val settings = shadow.state.settings ?: return
        if (!settings.enabled) return
        var parentView = view.parent
        var totalElevation = 0.0f
        // Stops at the first parent that is not a View, such as the view root. Only ancestors are
        // summed, not the view itself.
        while (parentView is View) {
            totalElevation += ViewCompat.getElevation(parentView)
            parentView = parentView.parent
        }
        // Rebuilds only when the summed elevation differs.
        if (shadow.state.elevation != totalElevation) {
            shadow.state.elevation = totalElevation
            shadow.rebuild()
        }
    }

    /**
     * Not clamped: amount 0 gives start and 1 gives stop, and 0.25 between 10 and 20 gives
     * 5+7.5=12.5.
     */
    fun lerp(start: Float, stop: Float, amount: Float): Float =
        (amount * stop) + (1f - amount) * start
}
