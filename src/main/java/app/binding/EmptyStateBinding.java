/*
 * Pairs a ConstraintLayout with an EmptyStateView and records an integer mode.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bg.common.emptystate.EmptyStateView;
import com.google.android.material.appbar.MaterialToolbar;

public final class EmptyStateBinding {
    public final ConstraintLayout root;

    public final EmptyStateView emptyState;

    public final int mode;

    /**
     * Both branches assign the same values, so i affects only mode; the toolbar argument is not
     * stored.
     */
    public EmptyStateBinding(ConstraintLayout view, EmptyStateView emptyStateView, MaterialToolbar materialToolbar, int i) {
        this.mode = i;
        if (i != 1) {
            this.root = view;
            this.emptyState = emptyStateView;
        } else{
            this.root = view;
            this.emptyState = emptyStateView;
        }
    }
}
