/*
 * Shows the gaming dashboard: it inflates the layout, builds its view binding by hand and starts
 * the game flow from one tappable image. onCreateView must have set binding before onViewCreated
 * runs, because onViewCreated reads it with !!. In onViewCreated the start image gets this
 * fragment as its click listener and a shake animation, and a show event is logged. A tap on the
 * start image logs two analytics events and then navigates to the gaming nav graph through the
 * host activity.
 */
package com.veltelix.gaming.module.ui

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentGamingDashboardBinding
import host.GamingNavigationHost
import org.koin.android.ext.android.inject
import app.gaming.ui.AdPresenter
import app.feature.logSimpleEvent

class GamingDashboardFragment : Fragment(), View.OnClickListener {

    private var binding: FragmentGamingDashboardBinding? = null
    /**
     * Koin's inject returns a Lazy, so AdPresenter is resolved only when its value is first read.
     */
    private val serviceLazy = inject<AdPresenter>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gaming_dashboard, container, false)
        // Every child view is required; report the first one that is missing.
        var missingId = R.id.imageBottom
        val imageBottom = ViewBindings.findChildViewById<ImageView>(view, R.id.imageBottom)
        if (imageBottom != null) {
            // missingId moves forward before each lookup, so on failure it names the view that
            // failed. For example, if imageBottom is found but imageStart is null, the exception
            // reports imageStart.
            missingId = R.id.imageStart
            val imageStart = ViewBindings.findChildViewById<ImageView>(view, R.id.imageStart)
            if (imageStart != null) {
                missingId = R.id.ivTitle
                val ivTitle = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTitle)
                if (ivTitle != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    val newBinding = FragmentGamingDashboardBinding(
                        view as ConstraintLayout,
                        imageBottom,
                        imageStart,
                        ivTitle
                    )
                    this.binding = newBinding
                    return newBinding.root
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which makes the exception
        // message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.imageStart.setOnClickListener(this)
        // Plays the Shake technique on the start image, with repeat(10) repeating the animation.
        YoYo.with(Techniques.Shake).repeat(10).playOn(binding!!.imageStart)
        logSimpleEvent("gaming_tab_show")
    }

    override fun onClick(v: View?) {
        // A null view is ignored, so nothing is logged and no navigation happens.
        val view = v ?: return

        when (view.id) {
            R.id.imageStart -> {
                logSimpleEvent("gaming_tab_click_play")
                val PARAM_ACTION = "action"
                val PARAM_ACTION_START = "start_game"
                // context is null once the fragment is detached, and in that case only the
                // main_action event is skipped.
                context?.let {
                    AnalyticsLogger.logEvent(
                        context = it,
                        eventName = "main_action",
                        params = hashMapOf(PARAM_ACTION to PARAM_ACTION_START)
                    )
                }

                (activity as? GamingNavigationHost)?.let { host ->
                    host.navController
                        .navigate(R.id.gaming_nav_graph, null, null)
                }
            }
        }
    }

}
