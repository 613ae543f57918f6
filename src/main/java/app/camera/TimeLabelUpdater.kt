package app.camera

import android.os.Build
import android.widget.TextView
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.WaterfallFXFragment
import java.time.LocalTime

class TimeLabelUpdater(val fragment: WaterfallFXFragment) : (Int, Int) -> Unit {
    override fun invoke(minutes: Int, seconds: Int) {
        // LocalTime needs API 26, so older devices leave the label unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // The 60th minute carries into the hour, so the last tick (60:00) does not throw.
        val localTime = LocalTime.of(minutes / 60, minutes % 60, seconds)
        // The tick comes on the Timer's thread; the label is set on the main thread.
        fragment.activity?.runOnUiThread {
            (fragment.binding.countDownVideo as TextView).text = localTime.toString()
        }
    }
}
