/*
 * Makes each child of the given container tagged "rate" into a selectable emoji. Each one gets the
 * emoji background, an index id, this click listener and a reveal task posted with a growing
 * delay. A click selects only the tapped emoji, clears any running animation on the others, and
 * reports the 1-based position to listener.
 */
package com.bg.common.rate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.rating.DelayedRevealTask
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class EmojiRatingHelper(view: ViewGroup) : View.OnClickListener {
    private val rateViews: MutableList<View> = mutableListOf()

    init {
        var delay = 0
        var index = 0
        for (i in 0 until view.childCount) {
            val v = view.getChildAt(i)
            if ("rate" == v.tag) {
                if (v is ImageView) {
                    v.setBackgroundResource(R.drawable.bg_emoji_item)
                }
                // Ids are set to 0, 1, 2… in tag order so onClick can use the id as an index into
                // rateViews. Untagged children keep their own ids.
                v.id = index++
                v.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                v.isSelected = false
                v.setOnClickListener(this@EmojiRatingHelper)
                rateViews.add(v)
                v.postDelayed(
                    DelayedRevealTask(500, v, 0),
                    delay.toLong()
                )
                // Reveals are staggered 100 ms apart: 0, 100, 200 ms and so on.
                delay += 100
            }
        }
    }

    /**
     * Click a rate view (emoji icon); only the clicked one is selected.
     */
    override fun onClick(view: View) {
        val id = view.id
        var i = 0
        val N = rateViews.size
        while (i < N) {
            val vv = rateViews[i]
            vv.clearAnimation()
            // Example: tapping the third emoji gives id 2, selects only it, and reports rate 3.
            vv.isSelected = i == id
            i++
        }
        if (listener != null) {
            listener!!.onRate(id + 1)
        }
    }

    var listener: EmojiRateListener? = null

    fun interface EmojiRateListener {
        fun onRate(rate: Int)
    }
}
