package core

import app.data.SongRepository
import app.inject.CacheDefinition
import app.inject.CacheHelperDefinition
import app.inject.ContextClientDefinition
import app.inject.LocalStoreDefinition
import app.inject.SettingsDefinition
import app.inject.StoreDefinition
import app.inject.ApiClientDefinition
import app.inject.ApiServiceDefinition
import app.inject.RepositoryDefinition
import app.inject.SearchViewModelDefinition
import app.inject.MainViewModelDefinition
import app.inject.HomeViewModelDefinition
import app.inject.DetailViewModelDefinition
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
    single(definition = CacheHelperDefinition)
    single(definition = CacheDefinition)
    single { SongRepository(androidContext()) }
    single(definition = LocalStoreDefinition)
    single<ImageLoader>(definition = SettingsDefinition)
    single(definition = StoreDefinition)
    single(definition = ApiClientDefinition)
    single(definition = ApiServiceDefinition)
    single(definition = RepositoryDefinition)
    single { ResultRepository(androidContext()) }
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = DetailViewModelDefinition)
    viewModel { TrendingViewModel(get(), get()) }
    single(definition = ContextClientDefinition)
}
