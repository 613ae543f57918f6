package gaming

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The gaming module's definitions.
 */
val gamingModule = module {
    single { CachePreferences(androidContext()) }
}
