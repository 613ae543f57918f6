/*
 * Builds a camera control bar with three pop-up panels for brightness, line speed and a capture
 * timer, and turns taps and slider moves into calls on a CameraSettingListener. The top bar and
 * each panel are inflated lazily and added as children during init, in that order. Toolbar taps
 * open one panel at a time through showOnlyPanel. Sliders report through onProgressChanged. Timer
 * choices go through setTimerDelay, which keeps the current TimerDelay in timerMode.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.binding.BottomToolsBinding
import app.binding.BrightnessBinding
import app.binding.SpeedBinding
import app.binding.TimerBinding
import app.feature.logContextEvent
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class CameraSettingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Nullable, so events fired before setOnCameraSettingListener is called are dropped rather
     * than failing.
     */
    private var listener: CameraSettingListener? = null
    /**
     * Current capture delay; it starts at no delay and only setTimerDelay changes it.
     */
    private var timerMode: TimerDelay = TimerDelay.NO_DELAY_TIME

    /**
     * Each binding inflates its layout on first access and adds it as a child. Init touches this
     * one first, so the top bar is the lowest child and the panels added after it draw over it.
     */
    private val binding: BottomToolsBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate camera_top_layout
        val view = inflater.inflate(R.layout.camera_top_layout, this, false)
        addView(view)
        BottomToolsBinding.bind(view)
    }

    private val brightnessSettingBinding: BrightnessBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_brightness
        val view = inflater.inflate(R.layout.setting_brightness, this, false)
        addView(view)
        BrightnessBinding.bind(view)
    }

    private val lineSpeedSettingBinding: SpeedBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_line_speed
        val view = inflater.inflate(R.layout.setting_line_speed, this, false)
        addView(view)
        SpeedBinding.bind(view)
    }

    private val timerSettingBinding: TimerBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_timer_layout
        val view = inflater.inflate(R.layout.setting_timer_layout, this, false)
        addView(view)
        TimerBinding.bind(view)
    }

    init {
        binding.ivAddMusic.visibility = View.GONE

        binding.textMusic.visibility = View.INVISIBLE
        // camera_top_layout init
        setOnClickListener(
            binding.ivBrightness,
            binding.ivTimer,
            binding.ivSpeed,
            binding.ivFlip
        )
        // setting_brightness init
        brightnessSettingBinding.slider.progress = 0
        // setMin exists only from API 26; on older versions the minimum stays at 0, which is the
        // wanted value here anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            brightnessSettingBinding.slider.min = 0
        }
        brightnessSettingBinding.slider.max = 20
        brightnessSettingBinding.slider.setOnSeekBarChangeListener(this)

        setOnClickListener(brightnessSettingBinding.icon)

        // setting_line_speed init
        lineSpeedSettingBinding.slider.progress = 10
        // Below API 26 the minimum cannot be set, so the speed slider can reach values under 7;
        // onProgressChanged drops those instead of forwarding them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lineSpeedSettingBinding.slider.min = 7
        }
        lineSpeedSettingBinding.slider.max = 15
        lineSpeedSettingBinding.slider.setOnSeekBarChangeListener(this)

        setOnClickListener(lineSpeedSettingBinding.icon)

        // setting_timer_layout init
        setOnClickListener(
            timerSettingBinding.timer3sIcon,
            timerSettingBinding.timer5sIcon,
            timerSettingBinding.timer10sIcon
        )
    }

    /**
     * Registers this view as the click handler for every given view; onClick then tells them apart
     * by reference.
     */
    private fun setOnClickListener(vararg views: View) {
        views.forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Tints the chosen timer icon yellow and the other timer icons white; null turns them all
     * white. The icons sit inside their option rows, so they are listed rather than taken from
     * the panel's direct children.
     */
    private fun setTint(v: ImageView?) {
        // Example: with v = timer5sIcon, the 3s icon turns white, the 5s icon yellow and the 10s
        // icon white.
        for (child in listOf(timerSettingBinding.timer3sIcon, timerSettingBinding.timer5sIcon, timerSettingBinding.timer10sIcon)) {
            if (child is ImageView) {
                val color = if (child == v) {
                    R.color.color_yellow
                } else R.color.white
                child.setColorFilter(
                    ContextCompat.getColor(context, color),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    // Selecting the active delay again resets it to no delay
    private fun setTimerDelay(delay: TimerDelay) {
        // The panel closes on any choice, including cancelling the current one.
        timerSettingBinding.root.visibility = View.GONE
        // Example: with timerMode THREE_SECOND, tapping 3s again gives NO_DELAY_TIME, the plain
        // ic_timer icon and all icons white. Tapping 5s instead gives FIVE_SECOND, ic_icon_5s and
        // only the 5s icon yellow.
        val (res, view) = if (timerMode == delay) {
            // hủy
            timerMode = TimerDelay.NO_DELAY_TIME
            R.drawable.ic_timer to null
        } else {
            timerMode = delay
            when (delay) {
                TimerDelay.THREE_SECOND -> {
                    R.drawable.ic_icon_3s to timerSettingBinding.timer3sIcon
                }

                TimerDelay.FIVE_SECOND -> {
                    R.drawable.ic_icon_5s to timerSettingBinding.timer5sIcon
                }

                TimerDelay.TEN_SECONDS -> {
                    R.drawable.ic_icon_10s to timerSettingBinding.timer10sIcon
                }

                else -> {
                    // onClick passes only the three delays above; any other value still becomes
                    // timerMode but shows the 3s icon and tint.
                    R.drawable.ic_icon_3s to timerSettingBinding.timer3sIcon
                }
            }
        }
        // callback
        listener?.onTimerChanged(timerMode)
        // The listener hears the new mode before the toolbar icon and tints are updated.
        binding.ivTimer.setImageResource(res)
        setTint(view)
    }

    /**
     * Shows the given panel and hides the other two; null, or a view that is not one of the
     * panels, hides all three. Tapping the same toolbar icon again leaves its panel open.
     */
    private fun showOnlyPanel(shownPanel: View?) {
        val panels = listOf(
            brightnessSettingBinding.root,
            lineSpeedSettingBinding.root,
            timerSettingBinding.root
        )
        panels.forEach{ panel ->
            if (panel != shownPanel) {
                panel.visibility = View.GONE
            } else {
                panel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Views are matched by reference in a fixed order; a click on a view not listed here does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding.ivAddMusic) {
            listener?.onMusicClick()
        } else if (v == binding.ivFlip) {
            listener?.onFlipClick()
        } else if (v == binding.ivBrightness) {
            v?.context?.logContextEvent("camera_click_bright")
            showOnlyPanel(brightnessSettingBinding.root)
        } else if (v == binding.ivSpeed) {
            v?.context?.logContextEvent("camera_click_linespeed")
            showOnlyPanel(lineSpeedSettingBinding.root)
        } else if (v == binding.ivTimer) {
            v?.context?.logContextEvent("camera_click_timer")
            showOnlyPanel(timerSettingBinding.root)
        } else if (v == brightnessSettingBinding.icon) {
            // Close icons hide only their own panel; the timer panel has none and closes through
            // setTimerDelay.
            brightnessSettingBinding.root.visibility = View.GONE
        } else if (v == lineSpeedSettingBinding.icon) {
            lineSpeedSettingBinding.root.visibility = View.GONE
        } else if (v == timerSettingBinding.timer3sIcon) {
            setTimerDelay(TimerDelay.THREE_SECOND)
        } else if (v == timerSettingBinding.timer5sIcon) {
            setTimerDelay(TimerDelay.FIVE_SECOND)
        } else if (v == timerSettingBinding.timer10sIcon) {
            setTimerDelay(TimerDelay.TEN_SECONDS)
        }
    }

    /**
     * Both sliders share this callback, so the brightness slider is matched by reference and any
     * other seek bar is treated as the speed slider. Brightness from 0 to 20 is forwarded as is,
     * and the toolbar icon is marked selected for any value above 0. Speed is forwarded only at 7
     * or more, so a value of 5 on an older device is dropped and the icon keeps its last state.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (seekBar == brightnessSettingBinding.slider) {
            if (progress >= 0) {
                binding.ivBrightness.isSelected = progress > 0
                listener?.onBrightnessChanged(progress)
            }
        } else if (progress >= 7) {
            binding.ivSpeed.isSelected = progress > 0
            listener?.onLineSpeedChanged(progress)
        }
    }

    /**
     * Nothing happens at touch start or end, because values are reported continuously through
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    fun setOnCameraSettingListener(listener: CameraSettingListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host to react to settings; brightness and speed carry the raw slider
     * positions.
     */
    interface CameraSettingListener {
        fun onBrightnessChanged(brightness: Int)
        fun onLineSpeedChanged(speed: Int)
        fun onMusicClick()
        fun onFlipClick()
        fun onTimerChanged(delay: TimerDelay)
    }
}
