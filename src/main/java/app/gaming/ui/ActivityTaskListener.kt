/*
 * Contract for running an action against a given activity.
 */
package app.gaming.ui

import android.app.Activity

interface ActivityTaskListener {
    fun onActivityTask(activity: Activity, action: Runnable)
}
