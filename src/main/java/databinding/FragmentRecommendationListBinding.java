/*
 * Holds the recommendation list's root, list and container. The root stays private and is reached
 * through getRoot.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout fragment_recommendation_list (RecommendationListFragment): the root, which is
 * also the list's container, and the list.
 */
public final class FragmentRecommendationListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout container;

    /**
     * Root and container are separate parameters, and nothing checks that they are the same view.
     */
    public FragmentRecommendationListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
