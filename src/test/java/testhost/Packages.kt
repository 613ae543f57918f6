package testhost

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

object Packages {
    /** Makes [pkg] launchable, as an installed app is. */
    fun installApp(context: Context, pkg: String) {
        val pm = shadowOf(context.packageManager)
        val component = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    const val FIRST = "com.example.one"
    const val INSTALLED = "com.example.two"
    const val THIRD = "com.example.three"

    /** A remote "recommendations" value of three apps; the second is the one tests install. */
    val THREE_APPS = listOf("App One" to FIRST, "App Two" to INSTALLED, "App Three" to THIRD)
        .joinToString(",", "[", "]") { (title, pkg) ->
            """{"title":"$title","icon_url":"","description":"About $title","rate":4.5,"size":"12 MB","cover_url":"","package_name":"$pkg"}"""
        }
}
