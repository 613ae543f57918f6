/*
 * Contract for showing an ad around a Runnable action, with an optional fallback, checking ad
 * readiness, and attaching or detaching banners in a container.
 */
package app.gaming.ui

import android.app.Activity
import android.view.ViewGroup

interface AdPresenter {
    fun showAd(activity: Activity, action: Runnable)
    fun showAdWithFallback(activity: Activity, action: Runnable, fallback: Runnable)

    fun isAdReady(activity: Activity): Boolean

    fun attachBanner(activity: Activity, containerView: ViewGroup)
    fun detachBanner(activity: Activity, containerView: ViewGroup)
}
