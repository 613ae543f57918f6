package com.veltelix.ads.ads

import android.content.Context

/** The ad config option chosen in VeltelixConfigDebuggerActivity, kept in shared preferences (-1: none chosen). */
class PreferenceValue(context: Context) {
    private val prefs = context.getSharedPreferences("veltelix_config_debugger", Context.MODE_PRIVATE)

    var value: Int
        get() = prefs.getInt("config_option", -1)
        set(option) = prefs.edit().putInt("config_option", option).apply()
}
