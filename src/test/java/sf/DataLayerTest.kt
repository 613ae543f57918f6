package sf

import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import android.app.Application
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.home.FilterViewModel
import app.timewarp.FilterHolder
import com.camera.helper.module.Filter
import com.google.firebase.FirebaseApp
import com.pelrorio.scan.bluelinefiltertiktok.free.data.model.PhotoInfo
import contentserver.ContentServer
import core.coreModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodel.MediaViewModel
import viewmodel.TrendingViewModel
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private lateinit var server: ContentServer
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = ContentServer.start(0)
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        FirebaseApp.initializeApp(app) // the real start has FirebaseInitProvider do this
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        startKoin { androidContext(app); modules(coreModule) }
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)

    private fun <T> await(live: LiveData<T>, millis: Long = 5000): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun putMedia(collection: android.net.Uri, folder: String, added: Long) =
        app.contentResolver.insert(collection, ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
            put(MediaStore.MediaColumns.DATE_ADDED, added)
        })!!

    @Test
    fun trendingListHoldsTheCatalogueItemsOnTheLocalServer() {
        val vm = get<TrendingViewModel>()
        vm.fetchTrendingVideos()
        val items = await(vm.trendingVideos)!!
        assertEquals(setOf("Wave Warp", "Mirror Line", "Waterfall Drop"), items.map { it.name }.toSet())
        val wave = items.first { it.name == "Wave Warp" }
        assertEquals(server.baseUrl() + "media/main/thumbs/tw1_wave.png", wave.thumb())
        assertEquals(server.baseUrl() + "media/main/videos/sample.mp4", wave.video())
        assertEquals("timewarp1", wave.typeEffect)
        URL(wave.thumb()).openStream().use { assertEquals(0x89, it.read()) }
    }

    @Test
    fun homeRowsComeBeforeTheGalleryAndSelectionFollowsTheRules() {
        val photo = putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/${app.packageName}/", 10)
        val video = putMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/${app.packageName}/", 20)
        val vm = get<FilterViewModel>()
        vm.loadVideos()
        val rows = await(vm.videos)!!
        assertEquals(listOf(Filter.TRENDING, Filter.TIME_WARP_1, Filter.TIME_WARP_2, Filter.WATERFALL, Filter.GALLERY), rows.map { it.filter })
        assertEquals(listOf(video to 3, photo to 1), rows.last().items.map { it.uri to it.mediaType })
        // A card past the fifth is the row's "see more": on the trending row it selects TRENDING.
        vm.onItemSelected(0, 7)
        assertEquals(Filter.TRENDING, FilterHolder.currentFilter)
        vm.onItemSelected(0, 0)
        assertEquals(FilterHolder.parseFilter(rows[0].items[0].typeEffect), FilterHolder.currentFilter)
        assertEquals(rows[0].items, vm.selectedVideos.value)
        val mapped = vm.toVideoItems(listOf(PhotoInfo(1, 1), PhotoInfo(2, 3))).single().items
        assertEquals(listOf(false, true), mapped.map { it.isVideo() })
    }

    @Test
    fun mediaRepositoryListsTheAppsMediaNewestFirstAndDeletes() {
        val older = putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/${app.packageName}/", 100)
        val newer = putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/${app.packageName}/", 200)
        putMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/", 300)
        val vm = get<MediaViewModel>()
        vm.loadMedia()
        assertEquals(listOf(newer, older), await(vm.mediaList)!!.map { it.uri() })
        vm.deleteMedia(newer)
        assertEquals(newer, await(vm.levelData))
        assertEquals(listOf(older), get<ResultRepository>().loadMedia().blockingFirst().map { it.uri() })
    }

    @Test
    fun withTheServerDownTheListsStayEmptyWithoutCrashing() {
        server.stop()
        val filter = get<FilterViewModel>()
        val trending = get<TrendingViewModel>()
        filter.loadVideos()
        trending.fetchTrendingVideos()
        assertNull(await(filter.videos, 1500))
        assertNull(trending.trendingVideos.value)
        assertTrue(filter.selectedVideos.value == null)
    }
}
