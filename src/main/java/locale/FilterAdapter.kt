package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language the user chose to a context. An empty language keeps the system one.
 */
object FilterAdapter {
    fun wrap(context: Context, language: String): Context {
        if (language.isEmpty()) {
            return context
        }
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
