/*
 * Shows a fixed list of FilterItem entries in a grid and reports taps through onItemClick. On
 * attach it reads the GridLayoutManager's span count and works out how many rows the list fills.
 * Each bind then finds the item's row. Cards in the last row get a bottom margin of 1.75 times the
 * theme's actionBarSize, and all other cards get zero. Child views are looked up by id when a
 * holder is created, so a layout missing any of the three throws there.
 */
package app.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.R
import androidx.viewbinding.ViewBindings
import app.feature.ImageLoader
import databinding.ItemHomeFilterBinding

class FilterAdapter(
    private val items: List<FilterItem>,
    private val onItemClick: (FilterItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Columns per row, copied in onAttachedToRecyclerView; it is 0 until then, and binding divides
     * by it, so the adapter must be attached first.
     */
    private var spanCount = 0
    /**
     * Rows the list fills, the ceiling of items.size / spanCount; binding compares each item's row
     * with it to find the last row.
     */
    private var pageCount = 0

    companion object {
        private const val TYPE_ITEM = 0
    }

    override fun getItemCount(): Int = items.size


    inner class FilterViewHolder(val binding: ItemHomeFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.title.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or its
                // data is pending, and indexing items with it would throw, so such taps are
                // dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(items[bindingAdapterPosition])
                }
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast throws for any other layout manager, so this adapter works only with a
        // GridLayoutManager.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        spanCount = gridLayoutManager.spanCount
        // Ceiling division: 10 items over 3 spans make 3 full rows plus 1 partial row, so
        // pageCount = 4; 9 items give exactly 3.
        pageCount = if (items.size % spanCount == 0) {
            items.size / spanCount
        } else {
            (items.size / spanCount) + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FilterViewHolder

        // Turns the 0-based position into a 1-based count and then a 1-based row: with 3 spans,
        // position 9 gives 10, and 10 / 3 = 3 remainder 1, so row 4.
        val itemRealPosition = viewHolder.bindingAdapterPosition + 1
        val currentPosition = if (itemRealPosition % spanCount == 0) {
            itemRealPosition / spanCount
        } else {
            (itemRealPosition / spanCount) + 1
        }
        // Starts at 0 so a recycled holder that last showed a last-row card loses its large margin
        // when it is bound to an earlier row.
        var margin = 0
        // With 10 items and 3 spans, only position 9 is in row 4.
        if (pageCount == currentPosition) {
            val value = TypedValue()
            margin = if (viewHolder.binding.root.context.theme.resolveAttribute(
                    R.attr.actionBarSize,
                    value,
                    true
                )
            ) {
                // Converts the resolved dimension to pixels for this screen; if it comes to 112
                // px, the bottom margin below is 196 px.
                TypedValue.complexToDimensionPixelSize(
                    value.data,
                    viewHolder.binding.root.resources.displayMetrics
                )
            } else { // fallback, set a constant
                0
            }

        }
        viewHolder.binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = (margin * 1.75).toInt()
        }

        val item = items[viewHolder.bindingAdapterPosition]
        viewHolder.binding.constraint.setBackgroundResource(item.backgroundRes)
        ImageLoader.load(viewHolder.binding.ivFilter, item.iconRes)
        viewHolder.binding.title.text =
            viewHolder.binding.root.resources.getString(item.filter.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.pelrorio.scan.bluelinefiltertiktok.free.R.layout.item_home_filter, parent, false)
        // Look up each child view by id; the id of the first missing one goes into the error
        var missingId = com.pelrorio.scan.bluelinefiltertiktok.free.R.id.constraint
        val constraint = ViewBindings.findChildViewById<View>(view, com.pelrorio.scan.bluelinefiltertiktok.free.R.id.constraint) as ConstraintLayout?
        if (constraint != null) {
            missingId = com.pelrorio.scan.bluelinefiltertiktok.free.R.id.ivFilter
            val ivFilter = ViewBindings.findChildViewById<View>(view, com.pelrorio.scan.bluelinefiltertiktok.free.R.id.ivFilter) as ImageView?
            if (ivFilter != null) {
                missingId = com.pelrorio.scan.bluelinefiltertiktok.free.R.id.title
                val title = ViewBindings.findChildViewById<View>(view, com.pelrorio.scan.bluelinefiltertiktok.free.R.id.title) as TextView?
                if (title != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout's top element
                    // must be one.
                    return FilterViewHolder(
                        ItemHomeFilterBinding(view as ConstraintLayout, constraint, ivFilter, title)
                    )
                }
            }
        }
        // getResourceName gives the id's full package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


}
