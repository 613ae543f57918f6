/*
 * Makes each child of the given container tagged "rate" into a selectable star. Each one gets the
 * star selector image, an index id, this click listener and a reveal task posted with a growing
 * delay. A click selects the tapped star and every star before it, then reports the 1-based star
 * number to listener.
 */
package com.bg.common.rate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.rating.DelayedRevealTask
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class StarRatingHelper(view: ViewGroup) : View.OnClickListener {
    private val rateViews: MutableList<View> = mutableListOf()

    init {
        var delay = 0
        var index = 0
        for (i in 0 until view.childCount) {
            val v = view.getChildAt(i)
            if ("rate" == v.tag) {
                if (v is ImageView) {
                    v.setImageResource(R.drawable.bg_start_selector)
                }
                // Ids become 0, 1, 2… in tag order, so onClick can treat the id as both the list
                // index and the rating minus one.
                v.id = index++
                v.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                v.isSelected = false
                v.setOnClickListener(this@StarRatingHelper)
                rateViews.add(v)
                v.postDelayed(
                    DelayedRevealTask(500, v, 1),
                    delay.toLong()
                )
                delay += 100
            }
        }
    }

    /**
     * Click a rate view (star icon); it and all stars before it are selected.
     */
    override fun onClick(view: View) {
        val id = view.id
        var i = 0
        val N = rateViews.size
        while (i < N) {
            val vv = rateViews[i]
            vv.clearAnimation()
            // Selection is cumulative. Tapping the third star (id 2) selects stars 0 to 2, clears
            // the rest, and reports rate 3.
            vv.isSelected = i <= id
            i++
        }
        if (listener != null) {
            listener!!.onRate(id + 1)
        }
    }

    var listener: StarRateListener? = null

    fun interface StarRateListener {
        fun onRate(rate: Int)
    }
}
