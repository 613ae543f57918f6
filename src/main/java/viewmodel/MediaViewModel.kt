package viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.home.IgnoreErrorConsumer
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.IMediaInfo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import data.ResultRepository

/**
 * The app's saved photos and videos for the gallery, camera and photo screens, and their deletion.
 */
class MediaViewModel(private val repository: ResultRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    val mediaList = MutableLiveData<List<IMediaInfo>>()

    /** Set to the deleted item's Uri once a deletion is done. */
    val deletedUri = MutableLiveData<Uri>()

    /** Queries the device again; a failed query leaves the list as it was. */
    fun loadMedia() {
        disposables.add(
            repository.loadMedia()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mediaList.value = it }, IgnoreErrorConsumer)
        )
    }

    fun deleteMedia(uri: Uri) {
        disposables.add(
            Completable.fromAction { repository.delete(uri) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deletedUri.value = uri }, IgnoreErrorConsumer)
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
