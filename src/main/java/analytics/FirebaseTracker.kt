/*
 * Wraps a Context and fetches the FirebaseAnalytics instance lazily, on first use.
 */
package analytics

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(val context: Context) {
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
}
