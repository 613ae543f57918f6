/*
 * Routes a click from a home section view holder to one of its two listeners, chosen by the action
 * type fixed at construction: type 0 reports a see-more request, and any other type fires the
 * section click.
 */
package app.home;

import android.view.View;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.HomeSectionAdapter;


public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final HomeSectionAdapter.SectionViewHolder owner;

    public ActionClickListener(HomeSectionAdapter.SectionViewHolder sectionViewHolder, int i) {
        this.actionType = i;
        this.owner = sectionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        HomeSectionAdapter.SectionViewHolder sectionViewHolder = this.owner;
        // 0: "see more" on a card, anything else: click on the section itself
        switch (i) {
            case 0:
                // The position is read when the click happens, so it reflects where the holder is
                // bound at that moment.
                sectionViewHolder.getCardListener().onSeeMore(sectionViewHolder.getBindingAdapterPosition());
                return;
            default:
                sectionViewHolder.getListener().onSectionClick();
                return;
        }
    }
}
