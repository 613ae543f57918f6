/*
 * Static helpers that fragments call to log analytics events, navigate through their
 * NavHostFragment's controller, and register back-press handlers tied to the view lifecycle.
 */
package app.gaming.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import analytics.AnalyticsLogger
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions

// Navigation and navigation input handling
object FragmentNavigation {

    @JvmStatic
    fun logEvent(f: Fragment, eventName: String, params: HashMap<String, Any>?, extra: Int) {
        // Nothing is logged while the fragment has no context, for example when it is detached.
        f.context?.let { ctx ->
            AnalyticsLogger.logEvent(context = ctx, eventName = eventName, params = null)
        }
    }

    @JvmStatic
    fun logScreen(f: Fragment, screenName: String) {
        // The screen name is logged as the event name.
        f.context?.let { logEvent(f, screenName, null, 2) }
    }

    @JvmStatic
    fun navigateTo(f: Fragment, destinationId: Int, args: Bundle?) {
        try {
            // Any exception from the controller lookup or navigate is printed and swallowed, so
            // callers get no failure signal.
            NavHostFragment.findNavController(f).navigate(destinationId, args, navOptions { })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun navigateIgnoringBundle(f: Fragment, destinationId: Int, args: Bundle? = null, extra: Int = 0) {
        // Always navigates with no arguments, whatever args and extra hold.
        navigateTo(f, destinationId, null)
    }

    @JvmStatic
    fun addBackPressCallback(f: Fragment, action: Runnable) {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, and that getter throws if no view exists yet; nothing is registered when the
        // activity is null.
        f.activity?.onBackPressedDispatcher?.addCallback(f.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                action.run()
            }
        })
    }
}
