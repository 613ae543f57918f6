/*
 * Registers the app's Koin definitions: single entries give one shared instance per Koin
 * container, built on first request, while viewModel entries give each owner its own instance.
 * Constructor arguments come from get() by type when an instance is created, so the order of these
 * lines doesn't matter.
 */
package core

import app.data.SongRepository
import app.inject.CameraSettingsPrefDefinition
import app.inject.PreferenceStoreDefinition
import app.inject.PremiumHelperDefinition
import app.inject.AppFeatureConfigDefinition
import app.inject.GithubImageLoaderDefinition
import app.inject.StoreDefinition
import app.inject.ApiClientDefinition
import app.inject.ScanApiDefinition
import app.inject.ScanRepositoryDefinition
import app.inject.MediaViewModelDefinition
import app.inject.FilterViewModelDefinition
import app.inject.HomeViewModelDefinition
import app.inject.ViewerViewModelDefinition
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import data.ResultRepository
import viewmodel.TrendingViewModel
import app.gaming.ui.ImageLoader
import org.koin.dsl.module

/**
 * The app's definitions; their bodies are the app.inject lambdas.
 */
val coreModule = module {
    single(definition = PreferenceStoreDefinition)
    single(definition = CameraSettingsPrefDefinition)
    single { SongRepository(androidContext()) }
    single(definition = AppFeatureConfigDefinition)
    // Bound under ImageLoader, so callers must ask for that type, not the implementation.
    single<ImageLoader>(definition = GithubImageLoaderDefinition)
    single(definition = StoreDefinition)
    single(definition = ApiClientDefinition)
    single(definition = ScanApiDefinition)
    single(definition = ScanRepositoryDefinition)
    single { ResultRepository(androidContext()) }
    viewModel(definition = MediaViewModelDefinition)
    viewModel(definition = FilterViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = ViewerViewModelDefinition)
    // Both arguments are resolved by type from the graph; a missing definition fails at creation.
    viewModel { TrendingViewModel(get(), get()) }
    single(definition = PremiumHelperDefinition)
}
