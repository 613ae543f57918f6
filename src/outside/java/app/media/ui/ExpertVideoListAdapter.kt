package app.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import androidx.recyclerview.widget.w_2
import com.applovin.mediation.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import app.feature.ImageLoader

/**
 * The list is handed to the base class and compared through DIFF_CALLBACK, not kept in a local
 * list.
 */
class ExpertVideoListAdapter(
    val layoutId: Int,
    val onItemClick: (item: ExpertVideoItem) -> Unit,
) : w_2<ExpertVideoItem, RecyclerView.c0_2>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : o_2.e_2<ExpertVideoItem>() {
            // Only urlThumb is compared here. Other fields, such as name, play no part in this
            // check.
            override fun a(item: ExpertVideoItem, item2: ExpertVideoItem): Boolean {
                return item.urlThumb == item2.urlThumb
            }

            // True when the ids match, whatever the other fields hold.
            override fun b(item: ExpertVideoItem, item2: ExpertVideoItem): Boolean {
                return item.id == item2.id
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.c0_2, position: Int) {
        holder as ExpertVideoListViewHolder
        val item = getItem(position)
        // Stored on the holder so a click reports the item this recycled view currently shows.
        holder.item = item
        holder.itemView.findViewById<ImageView>(R.id.imageView)?.let {
            ImageLoader.loadThumb(it, item.thumb())
        }
        // Made visible on every bind, whatever the item.
        holder.itemView.findViewById<ImageView>(com.pelrorio.scan.bluelinefiltertiktok.free.R.id.imagePlay)?.visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.textView)?.apply {
            text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.c0_2 {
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
    ) : RecyclerView.c0_2(view), View.OnClickListener {

        var item: ExpertVideoItem? = null

        init {
            view.setOnClickListener(this)
        }

        /**
         * A click before the first bind does nothing because item is still null.
         */
        override fun onClick(view: View?) {
            item?.let(onItemClick)
        }
    }
}
