/*
 * Covers the language step of the first run. With is_show_language on and no stored language, the
 * splash leads to languageFragment. Picking row 1 and submitting stores "pt" and starts the
 * activity again. The new start goes without the full splash, clears the task, and resolves
 * resources in Portuguese. A language already in PreferenceStore skips the screen and goes to
 * homeFragment.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @After
    fun tearDown() {
        AppRun.reset()
    }

    @Test
    fun firstRunPicksALanguageAndRestartsInIt() {
        AppRun.remoteConfig("is_show_language" to true)
        val activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "languageFragment" })

        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        // The list offers exactly three languages, and position 1 is the one the test expects to
        // give "pt".
        assertEquals(3, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        // The submit item already reads in Portuguese after the tap, before anything is stored, so
        // a pick is expected to relabel the toolbar at once.
        assertEquals("Enviar", toolbar.menu.findItem(R.id.actionSubmit).title)
        toolbar.menu.performIdentifierAction(R.id.actionSubmit, 0)

        assertEquals("pt", PreferenceStore(activity).getLanguage())
        val restart = shadowOf(activity).nextStartedActivity
        // The default is true, so this passes only if the restart intent explicitly carries false.
        assertFalse(restart.getBooleanExtra("EXTRA_SHOW_FULL_SPLASH", true))
        // Masking the flags leaves a nonzero value only when CLEAR_TASK is set, so the old task is
        // not kept under the restarted activity.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // Launching with the captured intent runs the restart as the app asked for it, and the
        // string check confirms the stored language took effect.
        val restarted = AppRun.launch(restart).get()
        assertEquals("Idioma", restarted.getString(R.string.title_language))
    }

    @Test
    fun aStoredLanguageSkipsTheLanguageScreen() {
        AppRun.remoteConfig("is_show_language" to true)
        AppRun.installProviders()
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // commit() writes synchronously, so the stored "es" is in place before launch reads it.
        PreferenceStore(app).prefs.edit().putString("PREF_SELECTED_LANGUAGE", "es").commit()
        val activity = AppRun.launch().get()
        assertTrue(AppRun.runUntil(30_000) { AppRun.destination(activity) == "homeFragment" })
    }
}
