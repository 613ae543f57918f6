/*
 * Draws a camera control bar that inflates its own layout, acts as the click handler for its
 * controls and passes user actions on to one CameraControlListener set by the host. Its state
 * lives in the views' selected flags (horizontal versus vertical tab, photo versus video toggle)
 * and in isConfirming, which the capture button switches between the normal and the confirm
 * layout. Each listener call uses ?., so taps made before setOnCameraControlListener reach no
 * listener.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.CameraBinding
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.feature.ImageLoader

class CameraControlLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet), View.OnClickListener {

    /**
     * Inflated without attaching and then added by hand; init touches it first, so the child view
     * is added during construction.
     */
    private val binding by lazy { CameraBinding.bind(LayoutInflater.from(context).inflate(R.layout.camera_control_layout, this, false).also { addView(it) }) }

    private var listener: CameraControlListener? = null
    /**
     * True while the confirm layout is shown, with the other controls hidden.
     */
    private var isConfirming: Boolean = false

    init {
        binding.run {
            // Starting state: the secondary image is selected while the main control is not, and
            // the vertical tab is the selected one.
            imageSecondary.isSelected = true
            imageSecondary.setImageResource(R.drawable.selector_cam_mode)
            imageControlCamera.setImageResource(R.drawable.selector_cam_mode)
            textVertical.setBackgroundResource(R.drawable.selector_scan_type)
            textHorizontal.setBackgroundResource(R.drawable.selector_scan_type)
            textVertical.isSelected = true
            textHorizontal.isSelected = false
            setOnClickListener(textHorizontal, textVertical, flCamera, imagePreview, imageSecondary, imageRefresh)
        }
    }

    private fun setOnClickListener(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    private fun selectTab(view: View) {
        // Re-tapping the selected tab returns here, so onModeChanged fires only on a real switch,
        // and clearing the other tab leaves exactly one selected.
        if (view.isSelected) return
        view.isSelected = true
        if (view == binding.textHorizontal)
            binding.textVertical.isSelected = false
        else
            binding.textHorizontal.isSelected = false
        listener?.onModeChanged()
    }

    override fun onClick(view: View?) {
        binding.run {
            when (view) {
                textHorizontal -> {
                    // Colors are set before selectTab, so re-tapping the current tab still
                    // repaints it but fires no event.
                    textHorizontal.setTextColor(Color.BLACK)
                    textVertical.setTextColor(Color.WHITE)
                    selectTab(textHorizontal)
                }
                textVertical -> {
                    textVertical.setTextColor(Color.BLACK)
                    textHorizontal.setTextColor(Color.WHITE)
                    selectTab(textVertical)
                }
                flCamera -> {
                    // A tap while confirming only restores the controls and returns, so no
                    // onRecordToggled call is made for it.
                    if (isConfirming) {
                        listener?.onConfirmModeChanged(false)
                        // The controls come back, so the next tap can start a recording again.
                        isConfirming = false
                        tabMode.visibility = View.VISIBLE
                        imageSecondary.visibility = View.VISIBLE
                        textCameraStyle.visibility = View.VISIBLE
                        imageRefresh.visibility = View.VISIBLE
                        imagePreview.visibility = View.VISIBLE
                        imageControlCamera.setImageResource(R.drawable.selector_cam_mode)
                        imageControlCamera.setBackgroundTintList(null)
                        return@run
                    }
                    // In video mode the first tap enters the confirm state, so the call below
                    // reports false; in photo mode isConfirming stays false and every tap reports
                    // true.
                    if (imageControlCamera.isSelected) {
                        listener?.onConfirmModeChanged(true)
                        isConfirming = true
                        binding.run {
                            tabMode.visibility = View.INVISIBLE
                            imageSecondary.visibility = View.INVISIBLE
                            textCameraStyle.visibility = View.INVISIBLE
                            imageRefresh.visibility = View.INVISIBLE
                            imagePreview.visibility = View.INVISIBLE
                            imageControlCamera.setImageResource(R.drawable.bg_confirm_exit)
                            imageControlCamera.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FE1D45")))
                        }
                    }
                    listener?.onRecordToggled(!isConfirming)
                }
                imageSecondary -> {
                    // Both images flip together and start opposite, so they stay opposite; the
                    // label follows the main control, where selected means VIDEO.
                    imageControlCamera.isSelected = !imageControlCamera.isSelected
                    imageSecondary.isSelected = !imageSecondary.isSelected
                    textCameraStyle.text = if (imageControlCamera.isSelected) "VIDEO" else "PHOTO"
                    listener?.onVideoModeChanged(imageControlCamera.isSelected)
                }
                // Preview and refresh taps are only forwarded to the listener.
                imagePreview -> listener?.onPreviewClicked()
                imageRefresh -> listener?.onRefreshClicked()
            }
        }
    }

    /**
     * Shows the given image in the preview thumbnail through ImageLoader.
     */
    fun setForImagePreview(uri: Uri) {
        ImageLoader.loadUri(binding.imagePreview, uri)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnCameraControlListener(listener: CameraControlListener) {
        this.listener = listener
    }

    /**
     * onRecordToggled gets true for each photo-mode tap and false when a video-mode tap enters the
     * confirm state.
     */
    interface CameraControlListener {
        fun onRecordToggled(cameraClicked: Boolean)

        fun onModeChanged()

        fun onPreviewClicked()

        fun onRefreshClicked()

        fun onConfirmModeChanged(confirming: Boolean)

        fun onVideoModeChanged(video: Boolean)
    }
}
