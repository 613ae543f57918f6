/*
 * Handles a chosen star rating. It logs the rating with its star count, then either finishes the
 * activity and those below it with the same affinity, or shows a toast and advances a low-rating
 * counter kept in shared preferences.
 */
package app.home

import android.content.Context
import android.widget.Toast

import app.feature.logFragmentEvent

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment

class RatingStarHandler(private val fragment: NewHomeFragment) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        fragment.logFragmentEvent(
            "dialog_rating_exit_click_rate",
            hashMapOf("star" to rating.toString())
        )
        if (rating <= 3) {
            // Only ratings below 1 reach the else branch, and they get the three-star message.
            val messageResId = when (rating) {
                1 -> R.string.msg_rating_1_star
                2 -> R.string.msg_rating_2_stars
                3 -> R.string.msg_rating_3_stars
                else -> R.string.msg_rating_3_stars
            }
            Toast.makeText(fragment.requireContext(), fragment.getString(messageResId), Toast.LENGTH_SHORT).show()
        }

        // Ratings of 4 and up end here and leave the counter untouched.
        if (rating > 3) {
            fragment.requireActivity().finishAffinity()
        } else {
            val context = fragment.requireContext()
            val prefRateMain = context.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
            val currentCount = prefRateMain.getInt("PREF_RATE_LOW_COUNT", 0)
            // The counter cycles 0, 1, 2, 3, 0: a stored 2 becomes 3, and a stored 3 resets to 0.
            val newCount = if (currentCount == 3) 0 else currentCount + 1
            context.getSharedPreferences("RateAppSettingPref", Context.MODE_PRIVATE)
                .edit()
                .putInt("PREF_RATE_LOW_COUNT", newCount)
                .apply()
        }
    }
}
