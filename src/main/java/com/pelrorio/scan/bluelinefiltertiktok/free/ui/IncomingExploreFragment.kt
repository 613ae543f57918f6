/*
 * Shows an explore tab that has only a toolbar and an empty-state view, bound by hand into an
 * EmptyStateBinding. Showing the tab logs an event. The empty-state button logs a click and
 * navigates to R.id.actionLibrary.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.bg.common.emptystate.EmptyStateView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.binding.EmptyStateBinding
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent
import app.feature.navigateTo

class IncomingExploreFragment : Fragment() {

    private var _binding: EmptyStateBinding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_icoming_explore, container, false)
        // Binds the views by hand; the last id tried names the missing view
        var missingId = R.id.emptyStateView
        // The toolbar is looked up only after emptyStateView was found, and missingId is advanced
        // first.
        val emptyStateView = ViewBindings.findChildViewById<EmptyStateView>(view, R.id.emptyStateView)
        if (emptyStateView != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The root is cast to ConstraintLayout, so a layout with a different root type
                // throws here.
                val newBinding = EmptyStateBinding(view as ConstraintLayout, emptyStateView, toolbar, 0)
                _binding = newBinding
                return newBinding.root
            }
        }
        // Reached only when a lookup failed; the message names the missing view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later read of binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("explore_tab_show")
        // The button logs its click event before navigating, so the event is recorded even if the
        // navigation fails.
        binding.emptyState.setOnButtonClickListener {
            logFragmentEvent("explore_tab_click_open_trending")
            navigateTo(R.id.actionLibrary)
        }
    }
}
