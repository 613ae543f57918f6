/*
 * Shows a bottom-sheet grid of filter cards. Tapping a card logs analytics events, stores the
 * chosen filter in FilterHolder and runs a NavigationTask through a PermissionGate. onAttach
 * creates the gate before any view exists, and onCreateDialog attaches BottomSheetShowListener for
 * sizing. onCreateView binds the child views by hand, and onViewCreated wires the RecyclerView and
 * the close button. The show override keeps the fragment from being added twice.
 */
package app.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.camera.helper.module.Filter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R

import org.koin.android.ext.android.inject

import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.timewarp.FilterHolder
import app.timewarp.PermissionGate
import app.adapters.ComingSoonDialog
import app.adapters.NavigationTask
import databinding.FragmentHomeFilterChooseNewBinding
import app.decoration.GridSpacingDecoration
import androidx.viewbinding.ViewBindings

class FilterChooseFragment : BottomSheetDialogFragment() {

    private var binding: FragmentHomeFilterChooseNewBinding? = null
    /**
     * Assigned in onAttach, which runs before the view and its click handlers exist.
     */
    private lateinit var permissionHelper: PermissionGate


    private val featureConfig: AppFeatureConfig by inject()

    /**
     * Lazy, so the Koin-injected featureConfig is read only on first use. The waterfall card's
     * requiresPermission follows isWaterfallEnabled, while the other two cards keep the default of
     * true.
     */
    private val filterList by lazy {
        listOf(
            FilterItem(
                filter = Filter.TIME_WARP_1,
                backgroundRes = R.drawable.bg_filter_1,
                iconRes = R.drawable.icon1
            ),
            FilterItem(
                filter = Filter.WATERFALL,
                backgroundRes = R.drawable.bg_filter_2,
                iconRes = R.drawable.icon2,
                requiresPermission = featureConfig.isWaterfallEnabled()
            ),
            FilterItem(
                filter = Filter.TIME_WARP_2,
                backgroundRes = R.drawable.bg_filter_3,
                iconRes = R.drawable.icon3
            )
        )
    }

    /**
     * Each tapped FilterItem is passed to onFilterClicked.
     */
    private val adapter by lazy { FilterAdapter(filterList) { onFilterClicked(it) } }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionHelper = PermissionGate(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setOnShowListener(BottomSheetShowListener(dialog, this))
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_filter_choose_new, container, false)
        // missingId is advanced before each lookup, so on failure the exception names the first
        // child that was not found.
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<View>(view, R.id.banner) as FrameLayout?
        if (banner != null) {
            missingId = R.id.bottom_app_bar
            val bottomAppBar = ViewBindings.findChildViewById<View>(view, R.id.bottom_app_bar) as FrameLayout?
            if (bottomAppBar != null) {
                missingId = R.id.fab
                val fab = ViewBindings.findChildViewById<View>(view, R.id.fab) as FloatingActionButton?
                if (fab != null) {
                    missingId = R.id.rvFilter
                    val rvFilter = ViewBindings.findChildViewById<View>(view, R.id.rvFilter) as RecyclerView?
                    if (rvFilter != null) {
                        val root = view as CoordinatorLayout
                        binding = FragmentHomeFilterChooseNewBinding(root, banner, bottomAppBar, fab, rvFilter)
                        return root
                    }
                }
            }
        }
        // One of the required child views is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment holding the destroyed view tree; the binding!!
        // calls assume a live view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logFragmentEvent("list_effect_show")

        binding!!.rvFilter.apply {
            // A two-column grid; the decoration's first argument matches the span count of 2.
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@FilterChooseFragment.adapter
            setHasFixedSize(true)
            // With splitting off, a multi-touch gesture goes to one child, so two cards cannot be
            // tapped at once.
            isMotionEventSplittingEnabled = false
            addItemDecoration(GridSpacingDecoration(2, 35, true))
        }

        binding!!.fab.setOnClickListener { dismiss() }
    }

    private fun onFilterClicked(filterItem: FilterItem) {
        // Any filter not named here, for example GALLERY, logs the waterrefl event.
        val event = when (filterItem.filter) {
            Filter.WATERFALL -> "list_effect_click_effect_waterfall"
            Filter.BLUR_LAGGING -> "list_effect_click_effect_blur"
            Filter.TIME_WARP_1 -> "list_effect_click_effect_1"
            Filter.TIME_WARP_2 -> "list_effect_click_effect_2"
            else -> "list_effect_click_effect_waterrefl"
        }
        logFragmentEvent(event)
        logFragmentEvent(eventName = "main_action", params = mapOf("action" to event))
        // When requiresPermission is false, a coming-soon dialog is shown. This can happen only
        // for the waterfall card with the feature off. WATERFALL is then applied from the dialog's
        // callback; otherwise the card's own filter is applied straight away.
        if (!filterItem.requiresPermission) {
            ComingSoonDialog.showComingSoon(requireActivity()) {
                applyFilterWithPermission(Filter.WATERFALL)
            }
            return
        }

        applyFilterWithPermission(filterItem.filter)
    }

    private fun applyFilterWithPermission(filter: Filter) {
        // The filter is stored before the gate runs NavigationTask.
        FilterHolder.currentFilter = filter
        permissionHelper.runWithPermission(NavigationTask(this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early if the dialog is already showing or the fragment is already added, so
        // repeated calls add nothing.
        if (dialog?.isShowing == true || isAdded) return

        try {
            manager.beginTransaction().apply {
                add(this@FilterChooseFragment, tag)
                // Committing allowing state loss permits a commit after state is saved; an
                // IllegalStateException is still caught, and the sheet is then not shown.
                commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            // Transaction is illegal in the current state
        }
    }
}
