// Stand-in for the GL time-warp engine's camera frame source (engine not in the repo; no camera
// device runs here). It draws what the camera would deliver as a moving test scene: a background
// that changes colour over time, a bar sweeping side to side and a band moving up and down, so the
// time-warp effect has motion to freeze. frameMode 2 (the other camera) is drawn mirrored.
// app.timewarp.TimeWarpRecorder calls release().
package camera

import android.graphics.Color
import kotlin.math.PI
import kotlin.math.sin

class FrameSource(val frameMode: Int) {
    var released: Boolean = false
        private set

    fun draw(pixels: IntArray, width: Int, height: Int, now: Long) {
        val t = now / 1000.0
        val hue = ((t * 20.0) % 360.0).toFloat()
        val top = Color.HSVToColor(floatArrayOf(hue, 0.5f, 0.9f))
        val bottom = Color.HSVToColor(floatArrayOf((hue + 60f) % 360f, 0.6f, 0.5f))
        val barCenter = ((sin(2 * PI * t / 4.0) + 1) / 2 * width).toInt()
        val barHalf = maxOf(1, width / 12)
        val bandCenter = ((sin(2 * PI * t / 3.0) + 1) / 2 * height).toInt()
        val bandHalf = maxOf(1, height / 20)
        for (y in 0 until height) {
            val mix = y.toFloat() / height
            val background = blend(top, bottom, mix)
            val inBand = y in (bandCenter - bandHalf)..(bandCenter + bandHalf)
            val row = y * width
            for (x in 0 until width) {
                val sx = if (frameMode == 2) width - 1 - x else x
                pixels[row + x] = when {
                    sx in (barCenter - barHalf)..(barCenter + barHalf) -> Color.WHITE
                    inBand -> Color.DKGRAY
                    else -> background
                }
            }
        }
    }

    fun release() {
        released = true
    }

    private fun blend(a: Int, b: Int, f: Float): Int = Color.rgb(
        (Color.red(a) + (Color.red(b) - Color.red(a)) * f).toInt(),
        (Color.green(a) + (Color.green(b) - Color.green(a)) * f).toInt(),
        (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f).toInt()
    )
}
