/*
 * Shows a star-rating dialog. The views are bound by hand in onCreateView, and onViewCreated then
 * wires the buttons and rating bar. Each rating change swaps the face image and calls
 * onRateChanged. The rate button reports the rating, sends ratings of 4 and up to the store page
 * and closes the dialog. Every method after onCreateView relies on binding having been set there.
 */
package app.rating

import android.content.Context
import android.graphics.Color
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bg.common.rate.ApplicationRatingBar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.RateAppNewBinding
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

/**
 * Both callbacks are optional; a non-null title replaces the text of tv once the view exists.
 */
class RateAppDialogFragment(
    val onRateChanged: ((Int) -> Unit)? = null,
    val onRatingSubmitted: ((Int) -> Unit)? = null,
    val title: String? = null
) : DialogFragment(), View.OnClickListener {
    /**
     * Null until onCreateView succeeds; later methods use !! and so must only run after it.
     */
    var binding: RateAppNewBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the root must be a FrameLayout, as the cast in the binding
        // step requires.
        val view = inflater.inflate(R.layout.fragment_rate_app_new, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.btn_close
        // Lookups run in this fixed order, so a failure names the first absent view in the
        // sequence.
        val btnClose = ViewBindings.findChildViewById<View>(view, R.id.btn_close) as ImageView?
        if (btnClose != null) {
            missingId = R.id.btn_rate
            val btnRate = ViewBindings.findChildViewById<View>(view, R.id.btn_rate) as Button?
            if (btnRate != null) {
                missingId = R.id.img_ic_1690
                val imgIc1690 = ViewBindings.findChildViewById<View>(view, R.id.img_ic_1690) as ImageView?
                if (imgIc1690 != null) {
                    missingId = R.id.img_star
                    val imgStar = ViewBindings.findChildViewById<View>(view, R.id.img_star) as ImageView?
                    if (imgStar != null) {
                        missingId = R.id.ratingBar
                        val ratingBar =
                            ViewBindings.findChildViewById<View>(view, R.id.ratingBar) as ApplicationRatingBar?
                        if (ratingBar != null) {
                            missingId = R.id.tv
                            val tv = ViewBindings.findChildViewById<View>(view, R.id.tv) as TextView?
                            if (tv != null) {
                                missingId = R.id.tvRatingTitle
                                val tvRatingTitle =
                                    ViewBindings.findChildViewById<View>(view, R.id.tvRatingTitle) as TextView?
                                if (tvRatingTitle != null) {
                                    binding = RateAppNewBinding(
                                        view as FrameLayout,
                                        btnClose,
                                        btnRate,
                                        imgIc1690,
                                        imgStar,
                                        ratingBar,
                                        tv,
                                        tvRatingTitle
                                    )
                                    dialog?.window?.let { WindowUtils.setBackgroundColor(Color.TRANSPARENT, it) }
                                    // Window features are only accepted before the window's
                                    // content is added, so the request is made while the view is
                                    // still being created.
                                    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
                                    dialog?.setCancelable(true)
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the resource name of missingId goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Returns early when there is no dialog or window, leaving the size untouched.
        val lpDialog = dialog?.window?.attributes ?: return
        lpDialog.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpDialog.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The changed attributes are assigned back so the window applies full width and content
        // height.
        dialog?.window?.attributes = lpDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnRate.setOnClickListener(this)
        binding!!.btnClose.setOnClickListener(this)
        // Every rating change from the bar goes through rating().
        binding!!.ratingBar.onRateListener = { rating(it) }
        title?.let { binding!!.tv.text = it }
    }

    private fun rating(rating: Int) {
        // Enabled on a rating change; nothing here disables it again.
        binding!!.btnRate.isEnabled = true
        binding!!.imgStar.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, when (rating) {
                    1 -> R.drawable.ic_star_emo_1
                    2 -> R.drawable.ic_star_emo_2
                    3 -> R.drawable.ic_star_emo_3
                    4 -> R.drawable.ic_star_emo_4
                    else -> R.drawable.ic_star_emo_5
                }, requireContext().theme
            )
        )
        onRateChanged?.invoke(rating)
    }

    override fun onClick(v: View) {
        if (v == binding!!.btnRate) {
            val ratingValue = binding!!.ratingBar.rating.toInt()
            // Only a rating of 4 or more after toInt marks the app as rated and opens the store
            // page; 3 and below skip both.
            if (ratingValue > 3) {
                requireContext().getSharedPreferences(
                    "RateAppSettingPref",
                    Context.MODE_PRIVATE
                ).edit().putBoolean(
                    "PREF_HAS_RATE_APP",
                    true
                ).apply()
                //Do rate app, jump to google play
                val context = requireContext()
                val appPackageName = requireContext().packageName
                // If starting the market intent throws, the exception is only printed; the
                // callback and dismiss below still run.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Called for every submitted rating, low ones included, before the dialog closes.
            onRatingSubmitted?.invoke(ratingValue)
            dialog?.dismiss()
        } else if (v == binding!!.btnClose) {
            // Closing reports nothing to onRatingSubmitted.
            dialog?.dismiss()
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing after the host's state is saved
     * does not throw; an IllegalStateException from the transaction is dropped and the dialog is
     * simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }
}
