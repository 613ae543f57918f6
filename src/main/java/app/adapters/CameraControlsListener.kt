/*
 * Drives the camera screen's controls: taps on the top bar buttons open or close a settings panel,
 * taps inside the panels pick a timer delay or a scan orientation, and two seek bars set
 * brightness and line speed. Each setter writes its value to the preferences from
 * CameraSettingsPref, restyles the matching views and, where the code does so, passes the value on
 * to the TimeWarpRecorder. The mode field records which panel is open, so a second tap on the same
 * button can close it. The timer clicks and showOrientationToast read the stored values back, so
 * they run after the setter that writes them.
 */
package app.adapters

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import com.camera.helper.module.Orientation
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import androidx.core.content.ContextCompat
import databinding.FragmentCameraBinding
import app.feature.AppFeatureConfig
import app.feature.logContextEvent
import settings.CameraSettingsPref
import app.timewarp.TimeWarpRecorder
import camera.CameraController

/**
 * Handles click interactions defined in [FragmentCameraBinding]
 */
@SuppressLint("ClickableViewAccessibility")
class CameraControlsListener(
    val binding: FragmentCameraBinding,
    val cameraHelper: TimeWarpRecorder,
    val cameraSettingsPref: CameraSettingsPref,
    appFeatureConfig: AppFeatureConfig
) : View.OnClickListener,
    View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Not cached: each access calls cameraSettingsPref.timerDelay(). The timer clicks compare
     * against it to decide whether to select a delay or clear it.
     */
    val timerDelay: TimerDelay
        get() = cameraSettingsPref.timerDelay()

    /**
     * Which panel is open: 1 shows the top overlay with every panel hidden, 2 the timer panel, 3
     * the brightness panel and 4 the line speed panel. Only switchMode changes it, and a value
     * outside 1 to 4 is stored but changes no view.
     */
    var mode = 1

    fun tintText(view: TextView, @ColorRes color: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    /**
     * SRC_IN keeps the icon's shape and alpha and replaces its colors with the given color.
     */
    fun tintIcon(view: ImageView, @ColorRes color: Int) {
        view.setColorFilter(ContextCompat.getColor(view.context, color), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Uses INVISIBLE rather than the GONE used for the panels, so the top bar keeps its space in
     * the layout while hidden.
     */
    fun hideOverlay() {
        binding.topLayout.root.visibility = View.INVISIBLE
    }

    fun hideTimerSettings() {
        binding.timerSettingLayout.container.visibility = View.GONE
    }

    fun hideBrightSettings() {
        binding.brightSettingLayout.container.visibility = View.GONE
    }

    fun hideLineSpeedSettings() {
        binding.lineSpeedSettingLayout.container.visibility = View.GONE
    }

    /**
     * Leaves exactly one of the overlay and the three panels visible. For example, switchMode(3)
     * shows brightSettingLayout and hides the timer panel, the line speed panel and the overlay.
     */
    fun switchMode(value: Int) {
        mode = value
        when (value) {
            1 -> {
                hideTimerSettings()
                hideBrightSettings()
                hideLineSpeedSettings()
                binding.topLayout.root.visibility = View.VISIBLE
            }

            2 -> {
                binding.timerSettingLayout.container.visibility = View.VISIBLE
                hideBrightSettings()
                hideLineSpeedSettings()
                hideOverlay()
            }

            3 -> {
                binding.brightSettingLayout.container.visibility = View.VISIBLE
                hideTimerSettings()
                hideLineSpeedSettings()
                hideOverlay()
            }

            4 -> {
                binding.lineSpeedSettingLayout.container.visibility = View.VISIBLE
                hideTimerSettings()
                hideBrightSettings()
                hideOverlay()
            }
        }
    }

    /**
     * Stores delayMillis under PREF_WAITING_TIME. It then tints the chosen option yellow and the
     * other two black, and swaps the top bar timer icon to match. NO_DELAY_TIME tints all three
     * options black and shows the plain timer icon.
     */
    fun setTimerDelay(value: TimerDelay) {
        cameraSettingsPref.preferences().edit()
            .putInt("PREF_WAITING_TIME", value.delayMillis).apply()
        when (value) {
            TimerDelay.NO_DELAY_TIME -> {
                tintText(binding.timerSettingLayout.label10s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer10sIcon, R.color.black)
                tintText(binding.timerSettingLayout.label5s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer5sIcon, R.color.black)
                tintText(binding.timerSettingLayout.label3s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer3sIcon, R.color.black)
                binding.topLayout.ivTimer.setImageResource(R.drawable.ic_timer)
            }

            TimerDelay.THREE_SECOND -> {
                tintText(binding.timerSettingLayout.label3s, R.color.color_yellow)
                tintIcon(binding.timerSettingLayout.timer3sIcon, R.color.color_yellow)
                tintText(binding.timerSettingLayout.label5s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer5sIcon, R.color.black)
                tintText(binding.timerSettingLayout.label10s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer10sIcon, R.color.black)
                binding.topLayout.ivTimer.setImageResource(R.drawable.ic_icon_3s)
            }

            TimerDelay.FIVE_SECOND -> {
                tintText(binding.timerSettingLayout.label5s, R.color.color_yellow)
                tintIcon(binding.timerSettingLayout.timer5sIcon, R.color.color_yellow)
                tintText(binding.timerSettingLayout.label3s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer3sIcon, R.color.black)
                tintText(binding.timerSettingLayout.label10s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer10sIcon, R.color.black)
                binding.topLayout.ivTimer.setImageResource(R.drawable.ic_icon_5s)
            }

            TimerDelay.TEN_SECONDS -> {
                tintText(binding.timerSettingLayout.label10s, R.color.color_yellow)
                tintIcon(binding.timerSettingLayout.timer10sIcon, R.color.color_yellow)
                tintText(binding.timerSettingLayout.label5s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer5sIcon, R.color.black)
                tintText(binding.timerSettingLayout.label3s, R.color.black)
                tintIcon(binding.timerSettingLayout.timer3sIcon, R.color.black)
                binding.topLayout.ivTimer.setImageResource(R.drawable.ic_icon_10s)
            }
        }
    }

    /**
     * The chosen label gets the bg_scan_type_selected background and black text, and the other
     * label loses its background (resource 0) and turns white.
     */
    fun setOrientation(value: Orientation) {
        cameraSettingsPref.preferences().edit()
            .putInt("PREF_ORIENTATION", value.value).apply()

        when (value) {
            Orientation.VERTICAL -> {
                binding.controlLayout.textHorizontal.setBackgroundResource(0)
                binding.controlLayout.textHorizontal.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.white
                    )
                )
                binding.controlLayout.textVertical.setBackgroundResource(R.drawable.bg_scan_type_selected)
                binding.controlLayout.textVertical.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.black
                    )
                )
            }

            Orientation.HORIZONTAL -> {
                binding.controlLayout.textVertical.setBackgroundResource(0)
                binding.controlLayout.textVertical.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.white
                    )
                )
                binding.controlLayout.textHorizontal.setBackgroundResource(R.drawable.bg_scan_type_selected)
                binding.controlLayout.textHorizontal.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context, R.color.black
                    )
                )
            }
        }
        // Hands the recorder the orientation read back from CameraSettingsPref rather than the
        // argument itself.
        cameraHelper.setOrientation(cameraSettingsPref.orientation())
    }

    /**
     * Stores the raw value. If a recorder and its preview handler exist, it sets brightness on the
     * handler and sends it MSG_BRIGHTNESS. With no recorder, only the preference and the slider
     * change.
     */
    fun setBrightness(value: Int) {
        cameraSettingsPref.preferences().edit()
            .putInt("PREF_BRIGHTNESS", value).apply()
        cameraHelper.recorder?.previewHandler?.let {
            // Dividing by 1F turns the Int into a Float, so 40 becomes 40.0f.
            val brightness = value / 1F
            it.brightness = brightness
            it.sendMessage(it.obtainMessage(CameraController.MSG_BRIGHTNESS))
        }

        // Moves the slider only when it differs, so a call that came from the slider leaves it
        // alone. Any move made here reaches onProgressChanged with fromUser false, and
        // onProgressChanged ignores it.
        if (binding.brightSettingLayout.slider.progress != value) {
            binding.brightSettingLayout.slider.progress = value
        }
    }

    /**
     * value is 3000 plus 1000 per slider step, and the next lines invert that. For example, 7000
     * gives progress 4 and a label formatted with 7. Integer division drops any remainder, so 7500
     * also gives progress 4.
     */
    fun setLineSpeed(value: Int) {
        cameraSettingsPref.preferences().edit()
            .putInt("PREF_LINE_SPEED", value).apply()
        // The speed is written straight into currentEffects(), whereas brightness goes to the
        // preview handler as a message.
        cameraHelper.currentEffects().speed = value
        val progress = (value - 3_000) / 1000
        if (binding.lineSpeedSettingLayout.slider.progress != progress) {
            binding.lineSpeedSettingLayout.slider.progress = progress
        }
        binding.lineSpeedSettingLayout.label.text = binding.root.resources.getString(
            R.string.title_line_speed_cut, progress + 3
        )
    }

    // /////////////////////////////////////////////////////////////////////////
    // Click Events
    // /////////////////////////////////////////////////////////////////////////

    override fun onClick(view: View?) {
        if (view == null) return
        val id = view.id
        // Each top bar button toggles its panel. A tap while mode already equals that panel's
        // number goes back to 1; otherwise that panel opens and replaces any other.
        when (id) {
            R.id.ivTimer -> {
                view.context.logContextEvent("camera_click_timer")
                val newMode = if (mode == 2) 1 else 2
                switchMode(newMode)
            }

            R.id.ivBrightness -> {
                view.context.logContextEvent("camera_click_bright")
                val newMode = if (mode == 3) 1 else 3
                switchMode(newMode)
            }

            R.id.ivSpeed -> {
                view.context.logContextEvent("camera_click_linespeed")
                val newMode = if (mode == 4) 1 else 4
                switchMode(newMode)
            }

            // setOrientation runs before the toast because the toast text comes from the
            // orientation stored by setOrientation.
            R.id.textHorizontal -> {
                view.context.logContextEvent("camera_click_horizontal")
                setOrientation(Orientation.HORIZONTAL)
                showOrientationToast()
            }

            R.id.textVertical -> {
                view.context.logContextEvent("camera_click_vertical")
                setOrientation(Orientation.VERTICAL)
                showOrientationToast()
            }

            // Each timer option closes the panel and toggles its delay. Picking the delay already
            // stored clears it to NO_DELAY_TIME, so tapping 3s twice leaves no delay.
            R.id.llTimer3s -> {
                switchMode(1)
                val newMode =
                    if (timerDelay != TimerDelay.THREE_SECOND) TimerDelay.THREE_SECOND else TimerDelay.NO_DELAY_TIME
                setTimerDelay(newMode)
            }

            R.id.llTimer5s -> {
                switchMode(1)
                val newMode =
                    if (timerDelay != TimerDelay.FIVE_SECOND) TimerDelay.FIVE_SECOND else TimerDelay.NO_DELAY_TIME
                setTimerDelay(newMode)
            }

            R.id.llTimer10s -> {
                switchMode(1)
                val newMode =
                    if (timerDelay != TimerDelay.TEN_SECONDS) TimerDelay.TEN_SECONDS else TimerDelay.NO_DELAY_TIME
                setTimerDelay(newMode)
            }

            // A click on the camera area closes any open panel.
            R.id.groupCamera -> {
                switchMode(1)
            }
        }
    }

    fun showOrientationToast() {
        // HORIZONTAL reads as left to right; any other stored orientation reads as top to bottom.
        if (cameraSettingsPref.orientation() == Orientation.HORIZONTAL) {
            Toast.makeText(
                binding.root.context,
                "Orientation changed : From left to right",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                binding.root.context,
                "Orientation changed : From top to bottom",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A touch on the camera area closes the panels only while the current effect is not active.
     * Returning true consumes every touch on any view this listener is set on, so that view's own
     * touch handling, including its clicks, does not run.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view?.id == R.id.groupCamera) {
            if (cameraHelper.currentEffects().isActive.not()) {
                switchMode(1)
            }
        }
        return true
    }

    override fun onProgressChanged(view: SeekBar?, value: Int, fromUser: Boolean) {
        // Ignores changes with fromUser false, so slider moves made by setBrightness and
        // setLineSpeed do not call the setters again.
        if (fromUser && view?.id == R.id.seekBarBright) {
            setBrightness(value)
        }
        if (fromUser && view?.id == R.id.seekBarLineSpeed) {
            // Maps slider steps to 3000 plus 1000 per step, so step 2 gives 5000.
            val progress = 3000 + 1000 * value
            setLineSpeed(progress)
        }
    }

    /**
     * The start and end of a drag need no handling; only changes in progress matter.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
