/*
 * Holds the five views of one home section row, all handed in through the constructor, which only
 * stores them, so the caller must find each view itself before building it.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bg.common.emptystate.EmptyStateView;

/** Views of item_home_section, one home section row (HomeSectionAdapter). */
public final class ItemHomeSectionBinding {
    public final LinearLayout root;

    public final ImageView ads;

    public final EmptyStateView emptyStateView;

    public final RecyclerView rvCard;

    public final TextView textHeader;

    /**
     * Takes the row's root first, then its four child views; no argument is checked, so a null
     * simply ends up in its field.
     */
    public ItemHomeSectionBinding(LinearLayout root, ImageView ads, EmptyStateView emptyStateView, RecyclerView rvCard, TextView textHeader) {
        this.root = root;
        this.ads = ads;
        this.emptyStateView = emptyStateView;
        this.rvCard = rvCard;
        this.textHeader = textHeader;
    }
}
