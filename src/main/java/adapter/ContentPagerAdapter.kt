/*
 * Turns a list of layout ids into pager pages; each page is only inflated and nothing is bound to
 * it afterwards.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Pages of fixed content: page i shows layout layoutIds[i]. */
class ContentPagerAdapter(private val layoutIds: List<Int>) : RecyclerView.Adapter<ContentPagerAdapter.PageHolder>() {
    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = layoutIds.size

    /**
     * The view type is the layout id itself, so onCreateViewHolder inflates viewType directly and
     * pages that share a layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = layoutIds[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {}
}
