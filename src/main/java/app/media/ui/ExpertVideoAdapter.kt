/*
 * Shows ExpertVideoItem rows in a RecyclerView, each inflated from the layout given as layoutId,
 * and reports a tapped row's item to onItemClick. The caller fills items directly.
 * onCreateViewHolder builds a holder that listens for taps. onBindViewHolder stores the row's item
 * in that holder and fills in its thumbnail, play icon and name, so a tap delivers the item the
 * holder was last bound to.
 */
package app.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import app.feature.ImageLoader

class ExpertVideoAdapter(
    val layoutId: Int,
    val onItemClick: (item: ExpertVideoItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers edit this list directly and the adapter calls no notify method itself, so the caller
     * must notify it after any change.
     */
    val items: MutableList<ExpertVideoItem> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ExpertVideoViewHolder
        val item = items[position]
        holder.item = item
        // Each view is looked up with a safe call, so a layout without a given id just skips that
        // step instead of failing.
        holder.itemView.findViewById<ImageView>(R.id.imageView)?.let {
            ImageLoader.loadThumb(it, item.thumb())
        }
        holder.itemView.findViewById<ImageView>(R.id.imagePlay)?.let {
            it.visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.textView)?.apply {
            text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpertVideoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false
            ),
            onItemClick
        )
    }

    class ExpertVideoViewHolder(
        view: View,
        val onItemClickListener: (ExpertVideoItem) -> Unit
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        var item: ExpertVideoItem? = null

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // A holder tapped before its first bind still has a null item and reports nothing.
            item?.let(onItemClickListener)
        }
    }
}
