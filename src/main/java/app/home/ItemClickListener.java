/*
 * Forwards a click on a video item to the item listener. It passes the index fixed at construction
 * together with the holder's adapter position, which is read at click time and so follows the item
 * through any later moves.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.VideoAdapter;


public final class ItemClickListener implements View.OnClickListener {
    public final VideoAdapter.ItemListener listener;
    public final int position;
    public final VideoAdapter.VideoViewHolder viewHolder;

    public ItemClickListener(VideoAdapter.ItemListener itemListener, int i, VideoAdapter.VideoViewHolder videoViewHolder) {
        this.listener = itemListener;
        this.position = i;
        this.viewHolder = videoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        VideoAdapter.ItemListener itemListener = this.listener;
        int i = this.position;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        itemListener.onItemClick(i, viewHolder.getBindingAdapterPosition());
    }
}
