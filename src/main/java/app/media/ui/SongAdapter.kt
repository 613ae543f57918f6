/*
 * Lists Song entries as selectable rows showing title, artist and cover art, and passes a tapped
 * song to onItemClick. Data arrives through ListAdapter.submitList and is diffed with
 * DIFF_CALLBACK. onCreateViewHolder inflates item_song_selector and builds an
 * ItemSongSelectorBinding by hand, looking up each child view by id. onBindViewHolder then writes
 * the song into the holder and its text views and starts a Glide load of the cover.
 */
package app.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.Song
import databinding.ItemSongSelectorBinding
import cover.AudioCoverModel

class SongAdapter(
    val onItemClick: (item: Song) -> Unit
) : ListAdapter<Song, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Song>() {
            override fun areContentsTheSame(item: Song, item2: Song): Boolean {
                // Content is compared with Song's own equals, so what counts as a change depends
                // on how Song defines equality.
                return item == item2
            }

            override fun areItemsTheSame(item: Song, item2: Song): Boolean {
                // Identity is the id alone. Two songs with equal ids but different titles are
                // treated as one row whose content changed.
                return item.id == item2.id
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SongViewHolder
        val item = getItem(position)
        holder.song = item
        holder.binding.textTitle.text = item.title
        holder.binding.textDes.text = item.artistName
        // Glide is tied to the row's root view. Loading into the same ImageView cancels any
        // earlier request on it, so a recycled row does not later show the previous song's cover.
        // The placeholder shows until the bitmap built from AudioCoverModel(item.data) arrives.
        Glide.with(holder.binding.root).asBitmap()
            .load(AudioCoverModel(item.data))
            .placeholder(R.drawable.ic_music_place_holder)
            .into(holder.binding.ivCover)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_song_selector, parent, false)
        val i = R.id.ivCover
        // Each required child is found by id, and a missing one throws NullPointerException naming
        // the resource. A layout edit that drops or renames ivCover, ivViewMore, textDes or
        // textTitle therefore fails when the row is created rather than on bind.
        val ivCover: ImageView =
            ViewBindings.findChildViewById<View>(view, i) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(i)
                )
            )
        val i2 = R.id.ivViewMore
        val ivViewMore: ImageView =
            ViewBindings.findChildViewById<View>(view, i2) as ImageView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(i2)
                )
            )
        val i3 = R.id.textDes
        val textDes: TextView =
            ViewBindings.findChildViewById<View>(view, i3) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(i3)
                )
            )
        val i4 = R.id.textTitle
        val textTitle: TextView =
            ViewBindings.findChildViewById<View>(view, i4) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        i4
                    )
                )
            )
        val itemSongSelectorBinding =
            ItemSongSelectorBinding(view as ConstraintLayout, ivCover, ivViewMore, textDes, textTitle)
        return SongViewHolder(
            itemSongSelectorBinding,
            onItemClick
        )
    }

    class SongViewHolder(
        val binding: ItemSongSelectorBinding,
        val onItemClickListener: (Song) -> Unit
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var song: Song? = null

        init {
            // Only the root view gets a listener. ivViewMore is bound but gets no listener in this
            // class.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            song?.let {
                onItemClickListener(it)
            }
        }
    }
}
