/*
 * Shows a toolbar and a frame, and places RecommendationListFragment inside that frame as a child
 * fragment. The toolbar's navigation icon navigates up. The binding is created in onCreateView,
 * read with !! in onViewCreated and cleared in onDestroyView, so it must only be used between
 * those calls.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.bridge.RecommendationListFragment
import app.common.FragmentMoreAppBinding
import app.feature.navigateUp
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class MoreAppFragment : Fragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var binding: FragmentMoreAppBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_more_app, container, false)
        // id of the first required view that is not found, reported on failure
        var missingId = R.id.flRecommend
        val flRecommend = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flRecommend)
        if (flRecommend != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The layout root must be a RelativeLayout, or this cast throws.
                val relativeLayout = view as RelativeLayout
                binding = FragmentMoreAppBinding(relativeLayout, flRecommend, toolbar)
                return relativeLayout
            }
        }
        // This is reached only when flRecommend or toolbar was not found; missingId then holds
        // whichever lookup failed first.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(missingId)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree while the fragment instance itself may live
        // on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding!!.toolbar
        toolbar.setNavigationOnClickListener { navigateUp() }
        // The child fragment manager ties the nested fragment's lifecycle to this one. Using
        // replace rather than add means a recreated view puts a single fresh instance into
        // flRecommend instead of stacking copies. commitAllowingStateLoss does not throw if state
        // was already saved, but the change can then be lost on restore.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.flRecommend, RecommendationListFragment())
            .commitAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        v?.id
    }
}
