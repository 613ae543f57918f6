/*
 * Inflates a screen holding an empty-state view and a toolbar, wraps the two in a binding, and
 * sends a press on the empty-state button to the library destination. The binding exists only
 * between onCreateView and onDestroyView. onViewCreated relies on onCreateView having either set
 * the binding or thrown, since it dereferences it with !!.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.EmptyStateBinding
import app.feature.logSimpleEvent
import app.feature.navigateTo
import androidx.viewbinding.ViewBindings
import com.bg.common.emptystate.EmptyStateView
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class IncomingGameFragment : Fragment() {

    var binding: EmptyStateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the container to the fragment manager.
        val view = inflater.inflate(R.layout.fragment_icoming_game, container, false)
        // id of the first required view that is not found, reported on failure
        var missingId = R.id.emptyStateView
        val emptyState = ViewBindings.findChildViewById<EmptyStateView>(view, R.id.emptyStateView)
        // Each lookup sets missingId just before it runs, so the message names the first absent
        // view. For example, if emptyStateView is found but toolbar is not, the message names
        // toolbar.
        if (emptyState != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The cast expects the layout root to be a ConstraintLayout; any other root throws
                // ClassCastException.
                val binding = EmptyStateBinding(view as ConstraintLayout, emptyState, toolbar, 1)
                this.binding = binding
                val rootView = when (binding.mode) {
                    0 -> binding.root
                    else -> binding.root
                }
                return rootView
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
            missingId)
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the old view tree while it
        // sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logSimpleEvent("dashboard_gaming_screen")
        // The binding is non-null here because onCreateView either stored it or threw.
        binding!!.emptyState.setOnButtonClickListener {
            navigateTo(R.id.actionLibrary)
        }
    }
}
