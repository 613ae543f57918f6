/*
 * Shows ExpertVideoItem rows in the same way as the plain adapter, but takes its data through
 * ListAdapter. A caller hands over whole lists with submitList, and DiffUtil works out which rows
 * to insert, remove, move or rebind. DIFF_CALLBACK decides which items are the same and which have
 * changed. onCreateViewHolder inflates layoutId and attaches a tap listener. onBindViewHolder
 * records the item in the holder and fills in the thumbnail, play icon and name.
 */
package app.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import app.feature.ImageLoader

class ExpertVideoListAdapter(
    val layoutId: Int,
    val onItemClick: (item: ExpertVideoItem) -> Unit,
) : ListAdapter<ExpertVideoItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Kept in the companion because it holds no state, so every adapter instance can share it.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ExpertVideoItem>() {
            // The fields a row shows, urlThumb and name, are compared.
            override fun areContentsTheSame(item: ExpertVideoItem, item2: ExpertVideoItem): Boolean {
                return item.urlThumb == item2.urlThumb && item.name == item2.name
            }

            override fun areItemsTheSame(item: ExpertVideoItem, item2: ExpertVideoItem): Boolean {
                // Rows count as the same item when their ids match. An item that keeps id 7 but
                // gets a new name is rebound in place, while one whose id changes from 7 to 8 is
                // removed and inserted.
                return item.id == item2.id
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ExpertVideoListViewHolder
        // getItem reads from the list most recently committed by ListAdapter, which can lag behind
        // a submitList call while the diff is computed in the background.
        val item = getItem(position)
        holder.item = item
        holder.itemView.findViewById<ImageView>(R.id.imageView)?.let {
            ImageLoader.loadThumb(it, item.thumb())
        }
        // Set on every bind, so the play icon shows for every row whatever the layout's default
        // is.
        holder.itemView.findViewById<ImageView>(R.id.imagePlay)?.visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.textView)?.apply {
            text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpertVideoListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false
            ), onItemClick
        )
    }

    class ExpertVideoListViewHolder(
        view: View,
        val onItemClick: (item: ExpertVideoItem) -> Unit,
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        var item: ExpertVideoItem? = null

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The item is stored on each bind, so a recycled holder reports the row it currently
            // shows.
            item?.let(onItemClick)
        }
    }
}
