/*
 * Shows a bottom sheet with a star rating bar, a rate button and a later button, and reports the
 * user's choices through optional constructor callbacks. onCreateView builds the binding by hand.
 * onViewCreated swaps the star image as the rating changes, inserts an optional caller view at the
 * top and wires both buttons. In onClick, a rating above 3 marks the app as rated in shared
 * preferences and opens the store page, while lower ratings only dismiss and report. The binding
 * is set in onCreateView and dereferenced with !! in every later method.
 */
package app.rating

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.bg.common.rate.ApplicationRatingBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.BottomSheetFragmentRateAppNewBinding

/**
 * The constructor values are plain properties, not arguments-bundle entries. All four default to
 * null, so an instance created through the generated no-argument constructor has no custom view
 * and no callbacks. Each callback is invoked with a safe call.
 */
class RatingPromptBottomSheet(
    private val customView: View? = null,
    private val onRatingChanged: ((Int) -> Unit)? = null,
    private val onRatingSubmitted: ((Int) -> Unit)? = null,
    private val onLaterClicked: (() -> Unit)? = null
) : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Holds the views found in onCreateView; it stays null until that method succeeds, and every
     * later use dereferences it with !!.
     */
    var binding: BottomSheetFragmentRateAppNewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_fragment_rate_app_new, container, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_later
        // Seven children are checked in layout order, and id tracks the one being sought. A miss
        // therefore reports the first absent view: R.id.img_star, for example, when the first
        // three lookups succeeded.
        val btnLater = ViewBindings.findChildViewById<Button>(view, R.id.btn_later)
        if (btnLater != null) {
            id = R.id.btn_rate
            val btnRate = ViewBindings.findChildViewById<Button>(view, R.id.btn_rate)
            if (btnRate != null) {
                id = R.id.img_ic_1690
                val imgIc1690 = ViewBindings.findChildViewById<ImageView>(view, R.id.img_ic_1690)
                if (imgIc1690 != null) {
                    id = R.id.img_star
                    val imgStar = ViewBindings.findChildViewById<ImageView>(view, R.id.img_star)
                    if (imgStar != null) {
                        id = R.id.ratingBar
                        val ratingBar = ViewBindings.findChildViewById<ApplicationRatingBar>(view, R.id.ratingBar)
                        if (ratingBar != null) {
                            id = R.id.text_rate
                            val textRate = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_rate)
                            if (textRate != null) {
                                id = R.id.tv
                                val tv = ViewBindings.findChildViewById<TextView>(view, R.id.tv)
                                if (tv != null) {
                                    // The cast assumes the layout's top element is a LinearLayout;
                                    // the same typed root is later used for addView.
                                    val root = view as LinearLayout
                                    binding = BottomSheetFragmentRateAppNewBinding(
                                        root, btnLater, btnRate, imgIc1690, imgStar, ratingBar,
                                        textRate, tv
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener gets the rating as an Int. Values 1 to 4 pick the matching star drawable,
        // and any other value, such as 5, falls to ic_star_emo_5. The rate button is enabled on
        // the first change, and onRatingChanged then receives the same value.
        binding!!.ratingBar.onRateListener = { rating ->
            binding!!.btnRate.isEnabled = true
            val starRes = when (rating) {
                1 -> R.drawable.ic_star_emo_1
                2 -> R.drawable.ic_star_emo_2
                3 -> R.drawable.ic_star_emo_3
                4 -> R.drawable.ic_star_emo_4
                else -> R.drawable.ic_star_emo_5
            }
            binding!!.imgStar.setImageDrawable(ResourcesCompat.getDrawable(
                resources,
                starRes,
                requireContext().theme
            ))
            onRatingChanged?.invoke(rating)
        }
        if (customView != null) {
            // A view can have only one parent, so customView is detached from any previous parent
            // first; addView would otherwise throw IllegalStateException.
            if (customView.parent != null) {
                val parentView = customView.parent as ViewGroup
                parentView.removeView(customView)
            }
            // Index 0 places the caller's view above every view from the layout.
            binding!!.root.addView(customView, 0)
        }

        binding!!.btnRate.setOnClickListener(this)
        binding!!.btnLater.setOnClickListener(this)
    }

    /**
     * The sheet is added in its own transaction with commitAllowingStateLoss, so it can be
     * committed after the host has saved its state. An IllegalStateException from the transaction
     * is caught, and the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().apply {
                add(this@RatingPromptBottomSheet, tag)
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            // ignore
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_rate -> {
                // toInt truncates, so 3.5 becomes 3 and skips the store branch; onRatingSubmitted
                // receives this truncated value too.
                val rating = binding!!.ratingBar.rating.toInt()
                // Only ratings of 4 and 5 count as positive here.
                if (rating > 3) {
                    // Mark user has rated in SharedPreferences
                    requireContext()
                        .getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("PREF_HAS_RATE_APP", true)
                        .apply()

                    // Go to Play Store
                    val context = requireContext()
                    // The rated flag is already written at this point, so it stays set even if the
                    // store launch below fails.
                    val pkg = requireContext().packageName
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The dismiss request comes before onRatingSubmitted on both the positive and the
                // low path.
                dialog?.dismiss()
                onRatingSubmitted?.invoke(rating)
            }
            R.id.btn_later -> {
                // onLaterClicked runs after the dismiss request; nothing is written to preferences
                // on this path.
                dialog?.dismiss()
                onLaterClicked?.invoke()
            }
        }
    }
}
