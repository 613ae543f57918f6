/*
 * Shows a fixed list of video items as cards, each about 2.5 cards per screen width. With five or
 * more items, the last slot becomes a "see more" card. onCreateViewHolder chooses the layout from
 * the view type, and both holder kinds set their width, corner radius and click handler once, at
 * creation. onBindViewHolder fills only the video cards, loading either a URI or a thumbnail.
 * Clicks report back to the ItemListener along with this adapter's itemType, so one listener can
 * tell several lists apart.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.binding.CardBinding
import app.feature.DisplayUtils
import app.feature.ImageLoader
import app.home.ItemClickListener
import app.binding.ItemHomeSeeMoreBinding

import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem

import java.util.Objects

/**
 * The list is kept by reference and read at bind time, so the caller owns its contents.
 */
class VideoAdapter(
    private val items: List<ExpertVideoItem>,
    private val itemType: Int,
    private val listener: ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * Both callbacks receive the adapter's itemType, letting one listener serve several adapters.
     */
    interface ItemListener {

        fun onItemClick(type: Int, position: Int)

        fun onSeeMore(type: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolder -> {
                // Looks up the item by the holder's current adapter position rather than by the
                // position parameter.
                val item = items[holder.bindingAdapterPosition]
                // Items with a URI load it and show iconEnd only for videos; the others load a
                // thumbnail with iconEnd hidden.
                if (item.hasUri()) {
                    holder.binding.iconEnd.visibility = if (item.isVideo()) View.VISIBLE else View.GONE
                    ImageLoader.loadUri(holder.binding.iconStart, item.uri!!)
                } else {
                    holder.binding.iconEnd.visibility = View.GONE
                    ImageLoader.loadThumb(holder.binding.iconStart, item.thumb())
                }
            }
        }
    }

    override fun getItemCount() = items.size

    // With five or more items the last one is shown as a "see more" card.
    override fun getItemViewType(position: Int) = if (itemCount >= 5 && position == items.lastIndex) TYPE_SEE_MORE else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For 6 items, position 5 gets this layout and positions 0 to 4 get cards; the see-more
        // holder is never bound, so that last item's own data is not shown.
        if (viewType == TYPE_SEE_MORE) {
            val view = inflater.inflate(R.layout.item_home_see_more, parent, false)
            Objects.requireNonNull(view, "rootView")
            return SeeMoreViewHolder(ItemHomeSeeMoreBinding(view as CardView))
        }
        val view = inflater.inflate(R.layout.item_home_card, parent, false)
        // missingId tracks the first required child not found, so the exception names it; for
        // example, a missing viewPlay reports viewPlay.
        var missingId = R.id.title
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
        if (title != null) {
            missingId = R.id.viewImage
            val viewImage = ViewBindings.findChildViewById<ImageView>(view, R.id.viewImage)
            if (viewImage != null) {
                missingId = R.id.viewPlay
                val viewPlay = ViewBindings.findChildViewById<ImageView>(view, R.id.viewPlay)
                if (viewPlay != null) {
                    return VideoViewHolder(CardBinding(view as CardView, title, viewImage, viewPlay), itemType, listener)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Inner so that its click handler can reach the adapter's listener and itemType.
     */
    inner class SeeMoreViewHolder(
        binding: ItemHomeSeeMoreBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding) {
                root.layoutParams.let {
                    // Width is the real display width divided by 2.5 and truncated: 1080 px gives
                    // 432. The context must be a MainActivity, or the cast throws.
                    it.width = (DisplayUtils.getRealDisplayMetrics(root.context as MainActivity).widthPixels / 2.5).toInt()
                    root.layoutParams = it
                }
                root.setOnClickListener { listener.onSeeMore(itemType) }
                root.radius = 8f
            }
        }
    }

    /**
     * Nested, not inner, so the listener and type are passed in explicitly.
     */
    class VideoViewHolder(
        val binding: CardBinding,
        itemType: Int,
        callback: ItemListener
    ) : RecyclerView.ViewHolder(binding.card) {

        init {
            with(binding) {
                card.layoutParams.let {
                    it.width = (DisplayUtils.getRealDisplayMetrics(card.context as MainActivity).widthPixels / 2.5).toInt()
                    card.layoutParams = it
                }
                // The click listener receives the callback, the type and this holder.
                card.setOnClickListener(ItemClickListener(callback, itemType, this@VideoViewHolder))
                card.radius = 8f
            }
        }
    }

    companion object {

        /**
         * Any value other than 0, the card type, selects the see-more layout.
         */
        private const val TYPE_SEE_MORE = 1
    }
}
