package adpreferences

import android.content.Context
import android.content.SharedPreferences

/** Ad flags of the onboarding screens (e.g. COMMON_FIRST_TIME_LOAD_ADS_KEY). */
class AdPreferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("common_ad_preferences", Context.MODE_PRIVATE)
}
