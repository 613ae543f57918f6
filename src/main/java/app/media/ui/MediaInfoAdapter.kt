/*
 * Shows IMediaInfo entries as previews and passes a tapped entry to onItemClick. Callers fill
 * items directly and notify the adapter themselves. Each bind loads the entry's uri into the image
 * view, stores the entry in the holder for tap handling, and shows the play icon only for videos.
 */
package app.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import app.feature.ImageLoader

class MediaInfoAdapter(
    val layoutId: Int,
    val onItemClick: (item: IMediaInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<IMediaInfo> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaInfoViewHolder
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.imageView)?.let {
            // The image is loaded from the entry's uri through ImageLoader, unlike the expert
            // video adapters, which load a thumbnail.
            ImageLoader.loadUri(it, item.uri())
        }
        holder.media = item
        holder.itemView.findViewById<ImageView>(com.pelrorio.scan.bluelinefiltertiktok.free.R.id.imagePlay)?.apply {
            // Both branches set visibility because holders are recycled. A holder that last showed
            // a video would otherwise keep its play icon when bound to a photo.
            visibility = if (item.isVideo()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaInfoViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            onItemClick
        )
    }

    class MediaInfoViewHolder(
        view: View,
        val onItemClickListener: (IMediaInfo) -> Unit
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var media: IMediaInfo? = null

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // media stays null until the first bind, and a tap before then is ignored.
            media?.let {
                onItemClickListener(it)
            }
        }
    }
}
