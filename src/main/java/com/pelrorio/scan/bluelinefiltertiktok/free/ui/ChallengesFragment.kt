/*
 * Inflates the challenge layout, binds its empty-state view and toolbar by hand, and wires the
 * empty state's button to call navigateTo with the library action id. onCreateView must run first
 * because it sets binding, which onViewCreated then dereferences with !!. onDestroyView clears
 * binding so the fragment does not keep the view tree after the view is gone.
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
import app.feature.logSimpleEvent
import app.feature.navigateTo

class ChallengesFragment : Fragment() {

    var binding: EmptyStateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_challenge, container, false)
        // Tracks the id of the first required view that could not be found
        var missingId = R.id.emptyStateView
        val emptyStateView = ViewBindings.findChildViewById<EmptyStateView>(view, R.id.emptyStateView)
        if (emptyStateView != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // Binding is set only when both views are found; otherwise control falls through
                // to the throw below, naming whichever id failed first, e.g. the toolbar id when
                // the empty-state view was present.
                binding = EmptyStateBinding(view as ConstraintLayout, emptyStateView, toolbar, 0)
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("challenge_screen")

        with(binding!!) {
            emptyState.setOnButtonClickListener {
                navigateTo(R.id.actionLibrary)
            }
        }
    }


}
