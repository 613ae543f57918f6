package app.rating

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment

/**
 * State of the exit-time rating prompt, kept in "RateAppSettingPref": PREF_HAS_RATE_APP (set by
 * the rating sheets when they send the user to the store) and PREF_RATE_LOW_COUNT (0..3, set to 1
 * by a low rating, then advanced by each exit until it wraps to 0, when the prompt comes back).
 */
object RatingManager {
    private const val PREF_NAME = "RateAppSettingPref"
    private const val PREF_HAS_RATE_APP = "PREF_HAS_RATE_APP"
    private const val PREF_RATE_LOW_COUNT = "PREF_RATE_LOW_COUNT"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * True once the app has been rated: the caller then exits at once, with no rating UI.
     */
    fun shouldShowRating(fragment: Fragment): Boolean =
        prefs(fragment.requireContext()).getBoolean(PREF_HAS_RATE_APP, false)

    /**
     * Exits left before the prompt shows again: 0 means show it now.
     */
    fun getRatingCount(fragment: Fragment): Int =
        prefs(fragment.requireContext()).getInt(PREF_RATE_LOW_COUNT, 0)

    /**
     * Counts one exit without the prompt: 1, 2, 3, then back to 0.
     */
    fun showRatingPrompt(context: Context) {
        val count = prefs(context).getInt(PREF_RATE_LOW_COUNT, 0)
        val next = if (count >= 3) 0 else count + 1
        prefs(context).edit().putInt(PREF_RATE_LOW_COUNT, next).apply()
    }

    /**
     * Shows the star rating sheet over [fragment], with [customView] (a native ad view, or null)
     * above its content.
     */
    fun showRatingDialog(
        fragment: Fragment,
        customView: View?,
        onRatingChanged: (Int) -> Unit,
        onRatingSubmitted: (Int) -> Unit,
        onLaterClicked: () -> Unit
    ) {
        RatingPromptBottomSheet(customView, onRatingChanged, onRatingSubmitted, onLaterClicked)
            .show(fragment.childFragmentManager, "RateAppBottomSheetFragment")
    }
}
