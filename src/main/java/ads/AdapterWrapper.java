package ads;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of an adapter that shows another adapter's items with extra rows of its own. Any change the
 * inner adapter reports moves the wrapper's positions, so it is passed on as a full data change.
 */
public abstract class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;

    public AdapterWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }
}
