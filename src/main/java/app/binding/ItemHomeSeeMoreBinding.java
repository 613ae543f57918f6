package app.binding;

import androidx.cardview.widget.CardView;

/** item_home_see_more: the "see more" card of a home section (VideoAdapter). */
public final class ItemHomeSeeMoreBinding {
    public final CardView root;

    public ItemHomeSeeMoreBinding(CardView root) {
        this.root = root;
    }
}
