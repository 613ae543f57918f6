package core

import app.inject.CacheDefinition
import app.inject.CacheHelperDefinition
import app.inject.LocalStoreDefinition
import app.inject.SettingsDefinition
import app.gaming.ui.ImageLoader
import org.koin.dsl.module

/**
 * The app's definitions; their bodies are the app.inject lambdas.
 */
val coreModule = module {
    single(definition = CacheHelperDefinition)
    single(definition = CacheDefinition)
    single(definition = LocalStoreDefinition)
    single<ImageLoader>(definition = SettingsDefinition)
}
