/*
 * Koin module for the gaming feature. It registers the cache preferences and the game progress
 * store as singletons built on the app context, and two view models whose argument comes from the
 * container. It also binds the ad, config, activity-callback, task-listener and video-player
 * interfaces as singletons, several of them through prebuilt definition objects rather than
 * lambdas.
 */
package gaming

import app.gaming.ui.ActivityTaskListener
import app.gaming.ui.GamingFeatureConfig
import app.gaming.ui.GamingFeatureState
import app.gaming.ui.VideoPlayerController
import app.gaming.ui.ActivityCallback
import app.gaming.ui.AdPresenter
import app.gaming.ui.GamingAdPreloader
import app.inject.FullScreenAdAdapterDefinition
import app.inject.CameraAdProviderDefinition
import app.inject.VideoPlayerAdapterDefinition
import app.inject.GamingSuggestConfigDefinition
import app.progress.GameProgressStore
import app.viewmodel.FlagViewModel
import app.viewmodel.LevelViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The gaming module's definitions.
 */
val gamingModule = module {
    single { CachePreferences(androidContext()) }
    single { GameProgressStore(androidContext()) }
    // Gives a new instance per ViewModelStoreOwner, unlike the singles; get() resolves the
    // constructor argument by type when the view model is created.
    viewModel { LevelViewModel(get()) }
    viewModel { FlagViewModel(get()) }
    single<AdPresenter>(definition = CameraAdProviderDefinition)
    single<GamingFeatureConfig>(definition = GamingSuggestConfigDefinition)
    // One state for the app's life: the scan counter must survive screen changes.
    single { GamingFeatureState(get()) }
    single<ActivityCallback> { GamingAdPreloader() }
    single<ActivityTaskListener>(definition = FullScreenAdAdapterDefinition)
    single<VideoPlayerController>(definition = VideoPlayerAdapterDefinition)
}
