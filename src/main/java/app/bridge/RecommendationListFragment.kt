/*
 * Shows every recommendation from RecommendationsViewModel in a vertical list. onCreateView
 * inflates the layout and builds the binding by hand, onViewCreated wires the adapter and observes
 * the view model's LiveData, and onDestroyView drops the binding so no view is held between view
 * lifecycles. Observation is tied to viewLifecycleOwner, so it ends with the view.
 */
package app.bridge

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import databinding.FragmentRecommendationListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendationListFragment : Fragment() {
    private var binding: FragmentRecommendationListBinding? = null
    private val viewModel: RecommendationsViewModel by viewModel()
    /**
     * Lazy, so one adapter is kept across view recreations of the same fragment.
     */
    private val adapter: RecommendationAdapter by lazy { RecommendationAdapter(R.layout.item_recommended_app_vertical) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_recommendation_list, container, false)
        val recyclerView: View? = ViewBindings.findChildViewById<View>(view, R.id.recycleViewRecommendedApp)
        if (recyclerView == null) {
            // Fails at once, naming the resource, if the layout lacks the list view.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.recycleViewRecommendedApp)))
        }
        // The root must be a LinearLayout; it is passed twice to the binding constructor.
        val rootLayout: LinearLayout = view as LinearLayout
        val binding = FragmentRecommendationListBinding(rootLayout, recyclerView as RecyclerView, rootLayout)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView set it and onDestroyView has not yet run.
        val recyclerView = binding!!.recyclerView
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewModel.recommendations.observe(viewLifecycleOwner, ListenerWrapper(adapter::submitList, DEFAULT_POSITION))
        AnalyticsLogger.logEvent(context = requireContext(), eventName = "osv_recommendation_applist_fragment", params = null)
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
