/*
 * Covers the gallery tab and the photo viewer, using HomeFlow to start at home and reach nested
 * fragments. Media are seeded into FakeMediaStore with rising DATE_ADDED. A picture under
 * DCIM/Camera is added as well and must stay out of the app's list. The viewer test goes from open
 * to fling, share, delete, and then the photo list. The empty-state test checks that the last
 * child of EmptyStateView opens the camera.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bg.common.emptystate.EmptyStateView
import com.github.chrisbanes.photoview.PhotoView
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J12: the gallery tab with the device's media, the viewer (fling, delete, share), the empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GalleryTest {
    @After
    fun tearDown() {
        AppRun.reset()
        // HomeFlow.start sets up a server and a system property, so these are undone after every
        // test.
        HomeFlow.stop()
    }

    private fun openGallery(activity: MainActivity): RecyclerView {
        HomeFlow.selectTab(activity, R.id.actionGallery)
        // The tab fragment's view holds its list; the tab is read after selectTab has waited for
        // it.
        return HomeFlow.tab(activity)!!.requireView().findViewById(R.id.recyclerView)
    }

    private fun viewer(activity: MainActivity) = HomeFlow.screen(activity) as PhotoFragment

    /**
     * Sends one horizontal gesture at mid-height in 40 ms: down at fromX, a move halfway, and up
     * at toX.
     */
    private fun fling(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0))
    }

    @Test
    fun galleryListsTheMediaAndTheViewerShowsFlingsDeletesAndShares() {
        // Three pictures and then one video are added with DATE_ADDED from 1_700_000_000 upward,
        // so the video is newest and uris[2] is the newest picture.
        val uris = HomeFlow.addMedia(images = 3, videos = 1)
        // The newest picture is another app's (DCIM/Camera): the gallery leaves it out.
        ApplicationProvider.getApplicationContext<Application>().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/")
                put(MediaStore.MediaColumns.DATE_ADDED, 1_800_000_000L)
            })
        val activity = HomeFlow.start()
        val list = openGallery(activity)
        // Four items: the app's three pictures and its video, without the DCIM/Camera picture.
        assertTrue(AppRun.runUntil(5_000) { list.adapter?.itemCount == 4 })

        // Newest first: the video, then the pictures from the last added.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "photoFragment" })
        HomeFlow.idle()
        val shown = viewer(activity).mediaViewModel
        assertTrue(AppRun.runUntil(5_000) { shown.mediaInfo.value?.uri() == uris[2] })

        val photo = viewer(activity).binding!!.imageView as PhotoView
        // A fling from 80 % to 10 % of the width moves to the next older item, uris[1].
        fling(photo, photo.width * 0.8f, photo.width * 0.1f)
        assertTrue(AppRun.runUntil(5_000) { shown.mediaInfo.value?.uri() == uris[1] })

        // Share: a chooser around ACTION_SEND with the opened item's uri.
        viewer(activity).onOptionsItemSelected(menuItem(activity, R.id.actionShare))
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The test expects uris[2], the item opened from the list, even though the fling showed
        // uris[1].
        assertEquals(uris[2], send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("image/*", send.type)

        // Delete, confirmed: the shown item leaves MediaStore and the viewer closes.
        viewer(activity).onOptionsItemSelected(menuItem(activity, R.id.actionDelete))
        HomeFlow.idle()
        val dialog = viewer(activity).childFragmentManager.findFragmentByTag("ConfirmDeleteDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.buttonDelete).performClick()
        // The images collection goes from four rows (three pictures plus the DCIM/Camera one) to
        // three.
        assertTrue(AppRun.runUntil(5_000) { HomeFlow.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) == 3 })
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "homeFragment" })

        // The photo list (opened from the save screen's menu) shows what is left and opens the viewer.
        activity.navController.navigate(R.id.photoListFragment)
        HomeFlow.idle()
        val photos = HomeFlow.screen(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three items are expected after the delete.
        assertTrue(AppRun.runUntil(5_000) { photos.adapter?.itemCount == 3 })
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "photoFragment" })
    }

    @Test
    fun emptyGalleryShowsTheEmptyStateWhoseButtonOpensTheCamera() {
        // Seeding nothing still mounts the provider, so the gallery queries an empty MediaStore.
        HomeFlow.addMedia(images = 0, videos = 0)
        HomeFlow.grantCameraPermissions()
        val activity = HomeFlow.start()
        openGallery(activity)
        val empty = HomeFlow.tab(activity)!!.requireView().findViewById<EmptyStateView>(R.id.emptyStateView)
        assertTrue(AppRun.runUntil(5_000) { empty.visibility == View.VISIBLE })
        // The button is taken by position, as the last child of the empty-state view.
        empty.getChildAt(empty.childCount - 1).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "cameraFragment" })
    }

    /**
     * Looks the item up in the current screen's toolbar; the tests then pass it straight to
     * onOptionsItemSelected instead of tapping it.
     */
    private fun menuItem(activity: MainActivity, id: Int) =
        HomeFlow.screen(activity)!!.requireView()
            .findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).menu.findItem(id)
}
