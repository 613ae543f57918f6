/*
 * Shows a row of emoji from the emoj_rate_group layout and lets EmojiRatingHelper handle their
 * clicks. Each click comes back through onRate, which stores the 1-based position and passes it to
 * onRateListener.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class EmojiRatingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0),
    EmojiRatingHelper.EmojiRateListener {
    var onRateListener: ((rate: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.emoj_rate_group, this)
        val ll = findViewById<ViewGroup>(R.id.llCustomRating)
        EmojiRatingHelper(ll).apply {
            this.listener = this@EmojiRatingBar
        }
    }

    /**
     * Stays 0 until the first emoji is tapped.
     */
    var rating = 0f

    override fun onRate(rate: Int) {
        rating = rate.toFloat()
        onRateListener?.invoke(rate)
    }

}
