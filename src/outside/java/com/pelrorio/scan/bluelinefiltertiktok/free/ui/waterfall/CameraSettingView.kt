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
import androidx.core.view.iterator
import app.binding.CameraTopLayoutBinding
import app.binding.SettingBrightnessBinding
import app.binding.SettingLineSpeedBinding
import app.binding.SettingTimerLayoutBinding
import app.feature.logContextEventDefault
import com.camera.helper.module.TimerDelay
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Top bar plus three settings panels (brightness, line speed, timer), each inflated into this
 * view; clicks and slider moves are forwarded to the single listener.
 */
class CameraSettingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private var listener: CameraSettingListener? = null
    private var timerMode: TimerDelay = TimerDelay.NO_DELAY_TIME

    /**
     * Inflation happens on first access, which also adds the view as a child. The order of first
     * access in init sets child order, so later panels draw above the top bar.
     */
    private val binding: CameraTopLayoutBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate camera_top_layout
        val view = inflater.inflate(R.layout.camera_top_layout, this, false)
        addView(view)
        CameraTopLayoutBinding.bind(view)
    }

    private val brightnessSettingBinding: SettingBrightnessBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_brightness
        val view = inflater.inflate(R.layout.setting_brightness, this, false)
        addView(view)
        SettingBrightnessBinding.bind(view)
    }

    private val lineSpeedSettingBinding: SettingLineSpeedBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_line_speed
        val view = inflater.inflate(R.layout.setting_line_speed, this, false)
        addView(view)
        SettingLineSpeedBinding.bind(view)
    }

    private val timerSettingBinding: SettingTimerLayoutBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // inflate setting_timer_layout
        val view = inflater.inflate(R.layout.setting_timer_layout, this, false)
        addView(view)
        SettingTimerLayoutBinding.bind(view)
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
        brightnessSettingBinding.sbBrightnessSlider.progress = 0
        // SeekBar.min exists only from API 26; on older devices the lower bound stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            brightnessSettingBinding.sbBrightnessSlider.min = 0
        }
        // Brightness range is 0..20; 0 leaves the brightness icon unselected.
        brightnessSettingBinding.sbBrightnessSlider.max = 20
        brightnessSettingBinding.sbBrightnessSlider.setOnSeekBarChangeListener(this)

        setOnClickListener(brightnessSettingBinding.ivBrightness)

        // setting_line_speed init
        lineSpeedSettingBinding.sbBrightnessSlider.progress = 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 this minimum is not applied and the slider can reach 0..6, so
            // onProgressChanged drops values under 7.
            lineSpeedSettingBinding.sbBrightnessSlider.min = 7
        }
        lineSpeedSettingBinding.sbBrightnessSlider.max = 15
        lineSpeedSettingBinding.sbBrightnessSlider.setOnSeekBarChangeListener(this)

        setOnClickListener(lineSpeedSettingBinding.ivSpeed)

        // setting_timer_layout init
        setOnClickListener(
            timerSettingBinding.ivTimer3s,
            timerSettingBinding.ivTimer5s,
            timerSettingBinding.ivTimer10s
        )
    }

    /**
     * Registers this view as the click handler for every given view.
     */
    private fun setOnClickListener(vararg views: View) {
        views.forEach {
            it.setOnClickListener(this)
        }
    }

    /**
     * Tints the chosen timer icon yellow and every other ImageView in the timer panel white; null
     * turns them all white.
     */
    private fun setTint(v: ImageView?) {
        for (child in timerSettingBinding.root.iterator()) {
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
        // Any timer choice closes the timer panel.
        timerSettingBinding.root.visibility = View.GONE
        // Tapping the active delay again returns to NO_DELAY_TIME, restores the plain timer icon
        // and clears the highlight.
        val (res, view) = if (timerMode == delay) {
            // hủy
            timerMode = TimerDelay.NO_DELAY_TIME
            R.drawable.ic_timer to null
        } else {
            timerMode = delay
            when (delay) {
                TimerDelay.THREE_SECOND -> {
                    R.drawable.ic_icon_3s to timerSettingBinding.ivTimer3s
                }

                TimerDelay.FIVE_SECOND -> {
                    R.drawable.ic_icon_5s to timerSettingBinding.ivTimer5s
                }

                TimerDelay.TEN_SECONDS -> {
                    R.drawable.ic_icon_10s to timerSettingBinding.ivTimer10s
                }

                else -> {
                    R.drawable.ic_icon_3s to timerSettingBinding.ivTimer3s
                }
            }
        }
        // callback
        listener?.onTimerChanged(timerMode)
        binding.ivTimer.setImageResource(res)
        setTint(view)
    }

    /**
     * Shows the given panel and hides the other two; null hides all three.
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

    override fun onClick(v: View?) {
        if (v == binding.ivAddMusic) {
            listener?.onMusicClick()
        } else if (v == binding.ivFlip) {
            listener?.onFlipClick()
        } else if (v == binding.ivBrightness) {
            v?.context?.logContextEventDefault("camera_click_bright")
            showOnlyPanel(brightnessSettingBinding.root)
        } else if (v == binding.ivSpeed) {
            v?.context?.logContextEventDefault("camera_click_linespeed")
            showOnlyPanel(lineSpeedSettingBinding.root)
        } else if (v == binding.ivTimer) {
            v?.context?.logContextEventDefault("camera_click_timer")
            showOnlyPanel(timerSettingBinding.root)
        } else if (v == brightnessSettingBinding.ivBrightness) {
            brightnessSettingBinding.root.visibility = View.GONE
        } else if (v == lineSpeedSettingBinding.ivSpeed) {
            lineSpeedSettingBinding.root.visibility = View.GONE
        } else if (v == timerSettingBinding.ivTimer3s) {
            setTimerDelay(TimerDelay.THREE_SECOND)
        } else if (v == timerSettingBinding.ivTimer5s) {
            setTimerDelay(TimerDelay.FIVE_SECOND)
        } else if (v == timerSettingBinding.ivTimer10s) {
            setTimerDelay(TimerDelay.TEN_SECONDS)
        }
    }

    /**
     * Any slider other than brightness is treated as the line-speed slider.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (seekBar == brightnessSettingBinding.sbBrightnessSlider) {
            if (progress >= 0) {
                binding.ivBrightness.isSelected = progress > 0
                listener?.onBrightnessChanged(progress)
            }
        } else if (progress >= 7) {
            binding.ivSpeed.isSelected = progress > 0
            listener?.onLineSpeedChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnCameraSettingListener(listener: CameraSettingListener) {
        this.listener = listener
    }

    interface CameraSettingListener {
        fun onBrightnessChanged(brightness: Int)
        fun onLineSpeedChanged(speed: Int)
        fun onMusicClick()
        fun onFlipClick()
        fun onTimerChanged(delay: TimerDelay)
    }
}
