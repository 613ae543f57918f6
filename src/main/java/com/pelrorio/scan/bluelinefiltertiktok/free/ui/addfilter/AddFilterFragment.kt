/*
 * Shows filter entries in a grid under a header image. onCreateView inflates the layout, checks the
 * header image, list and title in that order, and keeps the first two in a FragmentAddFilterBinding.
 * onViewCreated attaches the filter adapter and a click listener, registers a back callback, logs
 * the screen and sets up the grid. A tapped filter becomes the camera's filter and the screen
 * closes. The adapter is lazy, so it is built the first time it is used.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.addfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.decoration.GridSpacingDecoration
import app.feature.logFragmentEvent
import app.feature.navigateUp
import app.feature.onBackPressed
import app.home.FilterAdapter
import app.home.FilterItem
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentAddFilterBinding

class AddFilterFragment : Fragment() {
    private var binding: FragmentAddFilterBinding? = null
    private val filterAdapter by lazy {
        FilterAdapter(
            listOf(
                FilterItem(Filter.TIME_WARP_1, R.drawable.bg_filter_1, R.drawable.icon1),
                FilterItem(Filter.WATERFALL, R.drawable.bg_filter_2, R.drawable.icon2),
                FilterItem(Filter.TIME_WARP_2, R.drawable.bg_filter_3, R.drawable.icon3)
            )
        ) { item ->
            FilterHolder.currentFilter = item.filter
            navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_add_filter, container, false)
        // missingId holds the ID of the last lookup, so the exception below names whichever view was
        // missing first.
        var missingId = R.id.ivScreenBack
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(layout, missingId)
        if (ivBack != null) {
            missingId = R.id.rcvFilter
            val rcv = ViewBindings.findChildViewById<RecyclerView>(layout, missingId)
            if (rcv != null) {
                missingId = R.id.tvScreenTitle
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(layout, missingId)
                if (tvTitle != null) {
                    val root = layout as ConstraintLayout
                    val binding =
                        FragmentAddFilterBinding(root, ivBack, rcv)
                    this.binding = binding
                    return root
                }
            }
        }
        val resourceName = layout.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.rcvFilter.adapter = filterAdapter
        binding!!.ivBack.setOnClickListener { navigateUp() }

        // The callback is registered with this fragment's view as its owner each time the view is
        // created.
        onBackPressed { navigateUp() }


        logFragmentEvent("osv_add_filter_shortcut")

        // setHasFixedSize(true) lets the list skip measuring itself again when only item content
        // changes. Turning off motion-event splitting means touches are not split across several
        // items at once.
        binding!!.apply {
            rcvFilter.layoutManager = GridLayoutManager(requireContext(), 2)
            rcvFilter.adapter = filterAdapter
            rcvFilter.setHasFixedSize(true)
            rcvFilter.setMotionEventSplittingEnabled(false)
            rcvFilter.addItemDecoration(GridSpacingDecoration(2, 35, true))

        }

    }

}
