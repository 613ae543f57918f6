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
        // minutes and seconds must each be 0 to 59, or LocalTime.of throws.
        val localTime = LocalTime.of(0, minutes, seconds)
        (fragment.getBinding().timeLabel as TextView).text = localTime.toString()
    }
}
