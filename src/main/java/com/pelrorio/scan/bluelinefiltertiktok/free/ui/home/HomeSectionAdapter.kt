/*
 * Renders the home screen as a vertical list of sections. Each section has a header, a banner
 * image and either a horizontal strip of up to five video cards or an empty-state view. On every
 * bind, a section row builds a fresh VideoAdapter and passes it the row's position and the shared
 * card listener. scrollOffsets keeps the horizontal scroll position of each section:
 * onViewRecycled saves it, and onBindViewHolder restores it after layout.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemHomeSectionBinding
import com.bg.common.emptystate.EmptyStateView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import app.home.ActionClickListener

class HomeSectionAdapter(
    val items: MutableList<VideoItem>,
    private val listener: SectionClickListener,
    private val cardListener: VideoAdapter.ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Vị trí cuộn ngang của từng section
    private var scrollOffsets: IntArray = IntArray(items.size)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The offsets were sized for the empty list the adapter starts with; grow them with the rows.
        if (scrollOffsets.size < items.size) scrollOffsets = scrollOffsets.copyOf(items.size)
        if (holder is SectionViewHolder) {
            val item: VideoItem = items[holder.bindingAdapterPosition]
            holder.item = item
            // Only the first section shows the ads image; every other section hides it.
            holder.binding.ads.visibility =
                if (holder.bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            holder.binding.textHeader.text =
                holder.binding.root.resources.getString(item.filter.headerSrc)
            // The empty-state view and the card strip never show together. A section with zero
            // items shows only the empty state, and no adapter is built for it.
            holder.binding.emptyStateView.visibility =
                if (item.items.isNotEmpty()) View.GONE else View.VISIBLE
            holder.binding.rvCard.visibility =
                if (item.items.isNotEmpty()) View.VISIBLE else View.GONE
            if (item.items.isNotEmpty()) {
                val recyclerView: RecyclerView = holder.binding.rvCard
                val adapterPosition: Int = holder.bindingAdapterPosition

                // Cấu hình layout
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

                // Lấy subList (tối đa 5 items)
                val sectionItems: List<ExpertVideoItem> = holder.item?.items ?: emptyList()
                val adapter = VideoAdapter(
                    sectionItems.take(if (sectionItems.size > 5) 5 else sectionItems.size),
                    adapterPosition,
                    holder.cardListener
                )
                recyclerView.adapter = adapter

                // Restore scroll offset nếu có
                if (scrollOffsets.isNotEmpty()) {
                    // Posted so it runs after the new adapter has laid out. Scrolling by the saved
                    // offset minus the current one lands on the saved offset; for example, saved
                    // 300 and current 0 scrolls 300 pixels right.
                    recyclerView.post {
                        recyclerView.scrollBy(
                            scrollOffsets[adapterPosition] - recyclerView.computeHorizontalScrollOffset(),
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds the row views by hand. id always holds the last looked-up ID, so the exception names
     * the first required view that is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_section, parent, false)
        var id: Int = R.id.ads
        val ads = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ads != null) {
            id = R.id.emptyStateView
            val emptyStateView = ViewBindings.findChildViewById<EmptyStateView>(view, id)
            if (emptyStateView != null) {
                id = R.id.rv_card
                val rvCard = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (rvCard != null) {
                    id = R.id.text_header
                    val textHeader = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textHeader != null) {
                        val binding: ItemHomeSectionBinding = ItemHomeSectionBinding(
                            view as LinearLayout, ads, emptyStateView, rvCard, textHeader
                        )
                        return SectionViewHolder(binding, listener, cardListener)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Saves the strip's offset before the holder is reused. If the position falls outside
     * scrollOffsets, such as -1 for a holder no longer tied to a row, the catch drops the save.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is SectionViewHolder) {
            val scrollOffset: Int = holder.binding.rvCard.computeHorizontalScrollOffset()
            try {
                scrollOffsets[holder.bindingAdapterPosition] = scrollOffset
            } catch (e: Exception) {
            }
        }
    }

    interface SectionClickListener {
        fun onSectionClick()
    }

    class SectionViewHolder(
        val binding: ItemHomeSectionBinding,
        val listener: SectionClickListener,
        val cardListener: VideoAdapter.ItemListener
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned on every bind before the card list is read from it, so it is null only before
         * the first bind.
         */
        var item: VideoItem? = null

        init {
            // The header and the ads image each get an ActionClickListener that holds this holder;
            // index 0 and 1 tell them apart.
            binding.textHeader.setOnClickListener(ActionClickListener(this, 0))
            binding.ads.setOnClickListener(ActionClickListener(this, 1))
        }
    }
}
