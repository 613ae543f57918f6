package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The languages the app offers, and a context whose resources resolve in one of them. An empty
 * language keeps the system one.
 */
object LocaleWrapper {
    val languages = arrayOf("en", "pt", "es")

    fun wrap(context: Context, language: String): Context {
        if (language.isEmpty()) {
            return context
        }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(configuration)
    }
}
