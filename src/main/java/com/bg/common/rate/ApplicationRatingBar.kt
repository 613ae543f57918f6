/*
 * Shows a row of stars from the star_group layout and lets StarRatingHelper handle their clicks.
 * Each click comes back through onRate, which stores the 1-based star number and passes it to
 * onRateListener.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class ApplicationRatingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0),
    StarRatingHelper.StarRateListener {
    var onRateListener: ((rate: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.star_group, this)
        val ll = findViewById<ViewGroup>(R.id.llCustomRating)
        // The helper is not stored in a field. It stays reachable because every tagged star holds
        // it as its click listener.
        StarRatingHelper(ll).apply {
            this.listener = this@ApplicationRatingBar
        }
    }

    var rating = 0f

    override fun onRate(rate: Int) {
        rating = rate.toFloat()
        onRateListener?.invoke(rate)
    }

}
