package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feature.AppFeatureConfig
import app.home.IgnoreErrorConsumer
import app.home.VideoListMapper
import com.camera.helper.module.Filter
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.ExpertVideoItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import data.ScanRepository

/**
 * The trending videos of the home catalogue (the TRENDING row the home screen builds), for the
 * trending list screens.
 */
class TrendingViewModel(
    private val repository: ScanRepository,
    private val appFeatureConfig: AppFeatureConfig
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val trendingVideos = MutableLiveData<List<ExpertVideoItem>>()

    /** Loads again on every call; a failed load leaves the list as it was. */
    fun fetchTrendingVideos() {
        disposables.add(
            repository.getHomeVideo(appFeatureConfig.getHomeTrendingVideo())
                .flatMap(VideoListMapper)
                .map { rows -> rows.first { it.filter == Filter.TRENDING }.items.toList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ trendingVideos.value = it }, IgnoreErrorConsumer)
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
