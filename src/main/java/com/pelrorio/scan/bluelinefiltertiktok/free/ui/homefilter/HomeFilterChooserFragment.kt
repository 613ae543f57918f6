/*
 * Shows the effect picker: a two-column grid of three filter cards, with native ads mixed in when
 * the remote flag config_enable_emoji is true. A tap logs the effect twice, once under its own
 * event name and once as the action of main_action. It then either shows the coming-soon dialog or
 * calls applyFilter, which stores the filter in FilterHolder and runs a NavigationTask behind the
 * PermissionGate. The gate is created in onAttach, and the binding exists only from onCreateView
 * to onDestroyView; clicks and onViewCreated depend on that order.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.homefilter

import ads.AdInterleavingAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.camera.helper.module.Filter
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.decoration.GridSpacingDecoration
import app.adapters.NavigationTask
import common.ComingSoonPlayAction
import app.config.ConfigManager
import databinding.FragmentHomeFilterChooserBinding
import app.feature.AppFeatureConfig
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.home.FilterAdapter
import app.home.FilterItem
import org.koin.android.ext.android.inject
import app.adapters.ComingSoonDialog
import app.timewarp.FilterHolder
import app.timewarp.PermissionGate
import androidx.viewbinding.ViewBindings

class HomeFilterChooserFragment : Fragment() {

    private lateinit var permissionHelper: PermissionGate
    private val featureConfig by inject<AppFeatureConfig>()
    private var binding: FragmentHomeFilterChooserBinding? = null
    /**
     * Lazy, so Koin's featureConfig is first read when the adapter is built. Only the WATERFALL
     * entry takes a fourth argument, from isWaterfallEnabled().
     */
    private val filterItems by lazy {
        listOf(
            FilterItem(Filter.TIME_WARP_1, R.drawable.bg_filter_1, R.drawable.icon1),
            FilterItem(Filter.WATERFALL, R.drawable.bg_filter_2, R.drawable.icon2, featureConfig.isWaterfallEnabled()),
            FilterItem(Filter.TIME_WARP_2, R.drawable.bg_filter_3, R.drawable.icon3),
        )
    }
    private val adapter by lazy {
        FilterAdapter(filterItems) { item ->
            logFragmentEvent(
                when  {
                    item.filter == Filter.WATERFALL -> "list_effect_click_effect_waterfall"
                    item.filter == Filter.BLUR_LAGGING -> "list_effect_click_effect_blur"
                    item.filter == Filter.TIME_WARP_1 -> "list_effect_click_effect_1"
                    item.filter == Filter.TIME_WARP_2 -> "list_effect_click_effect_2"
                    else -> "list_effect_click_effect_waterrefl"
                }
            )
            // Sends the same name as the action parameter, so this mapping must stay in step with
            // the one above.
            logFragmentEvent(
                eventName = "main_action",
                params = hashMapOf(
                    "action" to (when  {
                        item.filter == Filter.WATERFALL -> "list_effect_click_effect_waterfall"
                        item.filter == Filter.BLUR_LAGGING -> "list_effect_click_effect_blur"
                        item.filter == Filter.TIME_WARP_1 -> "list_effect_click_effect_1"
                        item.filter == Filter.TIME_WARP_2 -> "list_effect_click_effect_2"
                        else -> "list_effect_click_effect_waterrefl"
                    })
                )
            )
            // A disabled item shows the coming-soon dialog; its play button applies WATERFALL.
            if(!item.requiresPermission){
                ComingSoonDialog.showComingSoon(requireActivity(), ComingSoonPlayAction(this))
            }
            else {
                applyFilter(item.filter)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // applyFilter reads this lateinit field, so a filter can be applied only after the
        // fragment is attached.
        permissionHelper = PermissionGate(this)
    }

    /**
     * id always holds the last looked-up ID, so the exception names the first required view
     * missing from the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_filter_chooser, container, false)
        var id: Int = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (banner != null) {
            id = R.id.rvFilter
            val rvFilter = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (rvFilter != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                if (toolbar != null) {
                    binding = FragmentHomeFilterChooserBinding(view as ConstraintLayout, banner, rvFilter, toolbar)
                    return binding!!.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated dereferences binding with !!, so it must run only while the view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("list_effect_show")

        // A missing value (null) counts as false and gives the plain adapter without ads.
        val enableEmoji = ConfigManager().getBoolean("config_enable_emoji") ?: false
        if (enableEmoji) {
            binding!!.rvFilter.apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                val hostActivity = requireActivity()
                val filterAdapter = this@HomeFilterChooserFragment.adapter
                // Chèn quảng cáo native vào giữa các filter
                val builder = AdInterleavingAdapter.AdapterConfig(null)
                // The filter adapter is handed to the ad wrapper through an unchecked cast to the
                // generic ViewHolder adapter type.
                @Suppress("UNCHECKED_CAST")
                builder.adapter = filterAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                builder.activity = hostActivity
                builder.configKey = "native_recommend"
                builder.interval = 4
                builder.adLayoutId = R.layout.native_view_emoji
                builder.firstAdPosition = 3
                builder.interval = 4
                adapter = AdInterleavingAdapter(builder, null)
                setHasFixedSize(true)
                setMotionEventSplittingEnabled(false)
                // The decoration's span count of 2 matches the GridLayoutManager's two columns.
                // The else branch uses the same values, so both layouts space cards alike.
                addItemDecoration(GridSpacingDecoration(2, 35, true))
            }
        }
       else {
            binding!!.rvFilter.apply {
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = this@HomeFilterChooserFragment.adapter
                setHasFixedSize(true)
                setMotionEventSplittingEnabled(false)
                addItemDecoration(GridSpacingDecoration(2, 35, true))
            }
       }
    }

    /**
     * Stores the choice in the shared FilterHolder before the permission check, so it is already
     * set when the NavigationTask runs.
     */
    fun applyFilter(filter: Filter) {
        FilterHolder.currentFilter = filter
        permissionHelper.runWithPermission(NavigationTask(this))
    }

    companion object {}
}
