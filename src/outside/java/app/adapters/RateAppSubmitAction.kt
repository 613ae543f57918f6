package app.adapters

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.feature.logFragmentEvent
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.HomeFragment

/**
 * Invoked when the user submits a star rating: logs it, shows a message
 * for ratings of 3 stars or less, closes the app for higher ratings and
 * otherwise counts the low rating (the counter wraps to 0 after 3).
 */
class RateAppSubmitAction(
    private val fragment: HomeFragment
) : Function1<Int, Unit> {
    override fun invoke(intValue: Int) {
        val s = intValue.toString()
        logFragmentEvent(fragment, "dialog_rating_exit_click_rate", hashMapOf("star" to s))

        val host: Fragment = fragment
        // 1 and 2 get their own messages. Any other value up to 3, including 0 or negatives, gets
        // the 3-star message.
        if (intValue <= 3) {
            val msg = when (intValue) {
                1 -> R.string.msg_rating_1_star
                2 -> R.string.msg_rating_2_stars
                else -> R.string.msg_rating_3_stars
            }
            Toast.makeText(host.requireContext(), host.getString(msg), Toast.LENGTH_SHORT).show()
        }

        // Ratings above 3 finish every activity in this task. They do not touch the counter.
        if (intValue > 3) {
            fragment.requireActivity().finishAffinity()
        } else {
            val ctx = fragment.requireContext()
            val count = ctx.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
                .getInt("PREF_RATE_LOW_COUNT", 0)
            // The counter runs 0, 1, 2, 3, 0. A stored 3 wraps to 0, so it never exceeds 3. Reads
            // and writes use the same file and key, and apply() writes asynchronously.
            val next = if (count == 3) 0 else count + 1
            ctx.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE).edit()
                .putInt("PREF_RATE_LOW_COUNT", next).apply()
        }
    }
}
