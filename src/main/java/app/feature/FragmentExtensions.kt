/*
 * Fragment and Context helpers for delayed work, analytics logging, Navigation, back handling and
 * ad consent. The navigation helpers catch any exception, so a missing NavController or a bad
 * destination doesn't crash the caller. Both consent functions follow one pattern. Each makes sure
 * the AdManager singleton exists and captures its consent helper and the current consent. Each
 * then calls UMP requestConsentInfoUpdate with callback objects that share two AtomicBoolean
 * flags.
 */
@file:JvmName("FragmentExtensions")

package app.feature

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import analytics.AnalyticsLogger
import ads.AdManager
import ads.ConsentInfoFailureCallback
import ads.ConsentInfoReadyCallback
import ads.ConsentStatusCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentResultListener
import java.util.concurrent.atomic.AtomicBoolean

fun Fragment.runDelayed(task: Runnable) {
    // Handler() binds to the calling thread's Looper, so this must run on a Looper thread; the
    // task runs after 300 ms even if the fragment is gone by then.
    Handler().postDelayed(task, 300L)
}

fun Fragment.isPremiumAccount(): Boolean {
    val prefs = context?.getSharedPreferences("AppBillingHelper", 0)
    return prefs?.getBoolean("PREF_IS_PREMIUM_ACCOUNT", false) ?: true // Default to premium/no ads
}

/**
 * Does nothing while the fragment has no context, or for an empty name (a caller's "no event").
 */
fun Fragment.logFragmentEvent(eventName: String, params: Map<String, String>? = null) {
    if (eventName.isEmpty()) return
    context?.let { safeContext ->
        AnalyticsLogger.logEvent(safeContext, eventName, params)
    }
}

fun Context.logContextEvent(event: String, params: Map<String, String>? = null) {
    AnalyticsLogger.logEvent(this, event, params)
}

fun Fragment.logSimpleEvent(event: String) {
    if (context != null) {
        logFragmentEvent(event)
    }
}

fun Fragment.navigateTo(actionId: Int, args: Bundle? = null) {
    try {
        // NoOpNavOptions leaves the options at their defaults; the catch covers cases such as a
        // missing NavController or an action the current destination doesn't know.
        findNavController().navigate(
                actionId,
                args,
                navOptions(NoOpNavOptions)
            )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.onBackPressed(action: Runnable) {
    // Returns without registering when the fragment isn't attached to an activity.
    val dispatcher = activity?.onBackPressedDispatcher ?: return

    // The callback is tied to viewLifecycleOwner, so call this only while the fragment's view
    // exists. It is removed when the view is destroyed, and being enabled, it consumes every back
    // press while the view is started.
    dispatcher.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                action.run()
            }
        }
    )
}

fun Fragment.navigateUp() {
    try {
        findNavController().navigateUp()
    } catch (e: Exception) {}
}

fun Fragment.popBackStackTo(destinationId: Int, inclusive: Boolean): Boolean {
    return try {
        // False when nothing was popped or when the call threw.
        findNavController().popBackStack(destinationId, inclusive)
    } catch (e: Exception) {
        false
    }
}

/**
 * Requests a consent info update and reports the outcome to [listener].
 */
fun Fragment.checkConsentStatus(logEvent: String?, forceShow: Boolean, listener: ConsentResultListener) {
    // Does nothing, and never calls listener, when the fragment has no activity.
    val activity = activity ?: return

    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }
    val adManager = AdManager.instance!!
    val consentHelper = adManager.consentHelper
    // Both flags start true and are shared by the success and failure callbacks.
    val submitted = AtomicBoolean(true)
    val canRequestAds = AtomicBoolean(true)
    // Captured before the update starts and passed to the success callback.
    val initialConsent = consentHelper.hasConsent(activity)

    val builder = ConsentRequestParameters.Builder()
    builder.setConsentDebugSettings(null)
    builder.setTagForUnderAgeOfConsent(false)
    val params = builder.build()

    val consentInfo = UserMessagingPlatform.getConsentInformation(activity)

    consentInfo.requestConsentInfoUpdate(
        activity,
        params,
        ConsentStatusCallback(
            consentInfo, listener, consentHelper,
            activity, initialConsent, forceShow, submitted, canRequestAds
        ),
        ConsentInfoFailureCallback(
            canRequestAds,
            listener,
            1
        )
    )
}

/**
 * Requests a consent info update, taking into account whether privacy options are required.
 */
fun Fragment.loadConsentForm(logEvent: String?, listener: ConsentResultListener) {
    val activity = activity ?: return

    if (AdManager.instance == null) {
        AdManager.instance = AdManager(activity, null)
    }
    val adManager = AdManager.instance!!
    val consentHelper = adManager.consentHelper
    val submitted = AtomicBoolean(true)
    val canRequestAds = AtomicBoolean(true)
    val hasConsent = consentHelper.hasConsent(activity)

    val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
    // Read before the update, so this is the status the SDK kept from an earlier update, which
    // stays UNKNOWN until one has completed.
    val isPrivacyRequired = consentInfo.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    val builder = ConsentRequestParameters.Builder()
    builder.setConsentDebugSettings(null)
    builder.setTagForUnderAgeOfConsent(false)

    consentInfo.requestConsentInfoUpdate(
        activity,
        builder.build(),
        ConsentInfoReadyCallback(
            isPrivacyRequired, consentHelper, activity,
            listener, canRequestAds, submitted, hasConsent
        ),
        ConsentInfoFailureCallback(canRequestAds, listener, 0)
    )
}
