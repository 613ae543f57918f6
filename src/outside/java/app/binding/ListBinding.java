/*
 * Holds a header layout, a footer layout, a RecyclerView and a toolbar, together with an integer
 * mode.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ListBinding {
    public final RelativeLayout header;

    public final LinearLayout footer;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    /**
     * Stores the constructor's last argument unchanged; no other field depends on it.
     */
    public final int mode;

    /**
     * Both branches make identical assignments, so any value of i gives the same fields.
     * scrollContainer becomes header and emptyContainer becomes footer.
     */
    public ListBinding(RelativeLayout scrollContainer, LinearLayout emptyContainer, RecyclerView recyclerView, MaterialToolbar materialToolBar, int i) {
        this.mode = i;
        if (i != 1) {
            this.header = scrollContainer;
            this.footer = emptyContainer;
            this.list = recyclerView;
            this.toolbar = materialToolBar;

        } else{
            this.header = scrollContainer;
            this.footer = emptyContainer;
            this.list = recyclerView;
            this.toolbar = materialToolBar;
        }

    }
}
