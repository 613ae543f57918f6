/*
 * Declares the Koin graph: a new ConfigManager for each request as ConfigSource, one shared
 * repository built from the app context and that source, and two view models that each receive the
 * repository.
 */
package app.bridge

import app.config.ConfigManager
import app.config.ConfigSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext

val appModule = module {
    factory<ConfigSource> { ConfigManager() }

    single<RecommendationRepository> {
        RecommendationRepositoryImpl(
            context = androidContext(),
            config = get()
        )
    }

    viewModel {
        UninstalledRecommendationsViewModel(
            repository = get()
        )
    }

    viewModel {
        RecommendationsViewModel(
            repository = get()
        )
    }

}
