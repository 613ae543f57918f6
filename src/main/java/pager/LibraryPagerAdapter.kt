/*
 * Feeds a pager with two pages. Each page is a RecyclerView built in code with a three-column
 * grid, and its adapter is one of two MediaInfoAdapters that live as long as this adapter. submit
 * refills both lists from one media list: non-videos go to page 0 and videos to page 1. A tap on
 * an item navigates to the photo screen with that media as its argument.
 */
package pager

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PhotoFragmentArgs
import app.feature.navigateTo
import app.media.ui.MediaInfoAdapter
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib.NewLibraryFragment

/**
 * The library's two pages, photos then videos: each a three-column grid of the user's saved media
 * of that kind; a tapped item opens in the photo screen.
 */
class LibraryPagerAdapter(private val fragment: NewLibraryFragment) : RecyclerView.Adapter<LibraryPagerAdapter.PageHolder>() {
    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /**
     * The page adapters are created once, so a page the pager recreates rebinds to the same data
     * instead of starting empty.
     */
    private val pages = List(2) {
        MediaInfoAdapter(R.layout.item_photo_grid) { media ->
            fragment.navigateTo(R.id.photoFragment, PhotoFragmentArgs(media).toBundle())
        }
    }

    val titles = listOf(R.string.screens_tab_photos, R.string.screens_tab_videos)

    /** Splits [media] into the two pages. */
    fun submit(media: List<IMediaInfo>) {
        pages.forEachIndexed { index, page ->
            page.items.clear()
            // index == 1 selects the video page. For page 0 the filter keeps items whose isVideo()
            // is false; for page 1, those where it is true.
            page.items.addAll(media.filter { it.isVideo() == (index == 1) })
            page.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = GridLayoutManager(parent.context, 3)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.list.adapter = pages[position]
    }
}
