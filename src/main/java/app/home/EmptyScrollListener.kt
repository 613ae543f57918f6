/*
 * A RecyclerView scroll listener whose onScrolled ignores every scroll event.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView

class EmptyScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // do nothing
    }
}
