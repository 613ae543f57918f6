// Stand-in for the GL time-warp engine's effect set (the engine's time-warp shaders are not in the
// repo and no GL context runs here). It keeps the state app.timewarp.TimeWarpRecorder,
// CameraControlsListener and CameraFragmentRunnable use (speed, orientation, maximum duration,
// active/paused) and, instead of a shader, works on the frames the stand-in renderer hands it:
// a scan line crosses the frame in min(speed, maxDuration) ms; every row (VERTICAL, orientation 1)
// or column (HORIZONTAL, orientation 0) the line has passed keeps the picture it had when the line
// reached it, the rest stays live.
package effects

abstract class EffectsBase {
    /** Time the line takes to cross the frame, in ms (CameraControlsListener stores 3000..30000). */
    var speed: Int = 30_000

    /** 1 = the line runs top to bottom (VERTICAL), 0 = left to right (HORIZONTAL). */
    var scanOrientation: Int = 1
        private set

    var maxDurationMillis: Int = 0
        private set

    var callback: EffectCallback? = null
        private set

    /** True while a sweep runs. */
    var isActive: Boolean = false
        private set

    var isPaused: Boolean = false
        private set

    /** Share of the frame the line has passed, 0..1. */
    var progress: Float = 0f
        private set

    private var startedAt = 0L

    /** Frozen picture of the swept part; same size as the frames, null before the first frame. */
    private var frozen: IntArray? = null
    private var frozenWidth = 0
    private var frozenHeight = 0
    /** How many lines (rows or columns, counted in sweep direction) are already frozen. */
    private var frozenLines = 0

    fun setCallback(callback: EffectCallback) {
        this.callback = callback
    }

    fun setOrientation(orientation: Int) {
        scanOrientation = orientation
    }

    fun setMaxDuration(millis: Int) {
        maxDurationMillis = millis
    }

    /** Readies the effect for a new sweep: nothing frozen, not active. */
    fun prepare() {
        reset()
    }

    fun reset() {
        isActive = false
        isPaused = false
        progress = 0f
        frozenLines = 0
        frozen = null
    }

    fun stop() {
        isActive = false
        isPaused = false
    }

    /** Holds the line where it is; the renderer reports the pause to the recorder. */
    fun requestPause() {
        if (isActive && !isPaused) {
            isPaused = true
        }
    }

    fun sweepMillis(): Long {
        val base = if (speed > 0) speed else 30_000
        return (if (maxDurationMillis in 1 until base) maxDurationMillis else base).toLong()
    }

    /** Called by the renderer when a sweep begins. */
    fun begin(now: Long) {
        reset()
        isActive = true
        startedAt = now
        callback?.onStart()
    }

    /**
     * Moves the line to where it is at [now] and writes the effect into [pixels] (one frame,
     * [width] x [height], ARGB). Returns true when the line reached the far edge on this frame.
     */
    fun apply(pixels: IntArray, width: Int, height: Int, now: Long): Boolean {
        if (frozen == null || frozenWidth != width || frozenHeight != height) {
            frozen = IntArray(width * height)
            frozenWidth = width
            frozenHeight = height
            frozenLines = 0
        }
        val store = frozen!!
        val vertical = scanOrientation != 0
        val lines = if (vertical) height else width
        var finished = false
        if (isActive && !isPaused) {
            progress = ((now - startedAt).toFloat() / sweepMillis()).coerceIn(0f, 1f)
            callback?.onProgress(progress)
            val target = (progress * lines).toInt().coerceAtMost(lines)
            // Lines the scan passed since the last frame take this frame's picture.
            for (line in frozenLines until target) {
                copyLine(pixels, store, width, height, lineIndex(line, lines), vertical)
            }
            frozenLines = maxOf(frozenLines, target)
            finished = progress >= 1f
        }
        // Swept lines show their frozen picture; the line itself is drawn in blue.
        for (line in 0 until frozenLines) {
            copyLine(store, pixels, width, height, lineIndex(line, lines), vertical)
        }
        if ((isActive || isPaused) && frozenLines < lines) {
            val index = lineIndex(frozenLines, lines)
            for (k in 0 until (if (vertical) width else height)) {
                val p = if (vertical) index * width + k else k * width + index
                pixels[p] = LINE_COLOR
            }
        }
        if (finished) {
            isActive = false
        }
        return finished
    }

    /** Which row/column the n-th swept line is: from the start edge for this effect. */
    protected abstract fun lineIndex(n: Int, lines: Int): Int

    private fun copyLine(from: IntArray, to: IntArray, width: Int, height: Int, index: Int, vertical: Boolean) {
        if (vertical) {
            System.arraycopy(from, index * width, to, index * width, width)
        } else {
            for (y in 0 until height) to[y * width + index] = from[y * width + index]
        }
    }

    companion object {
        const val LINE_COLOR: Int = 0xFF2196F3.toInt()
    }
}
