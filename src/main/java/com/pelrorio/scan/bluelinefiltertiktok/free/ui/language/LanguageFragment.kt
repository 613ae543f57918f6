/*
 * Shows a language picker whose chosen code lives in selectedLanguage until submit saves it to
 * preferences and restarts MainActivity as a fresh task. The navigation argument fromSplash picks
 * the mode: from the splash screen the fragment logs timing and choice events and keeps the submit
 * label, otherwise the toolbar gets a back arrow and a save label. onCreateView builds the binding
 * by hand, onViewCreated wires the toolbar, list and banner through it, and onDestroyView drops
 * it. Tapping a row re-labels the title and action button using strings resolved for the tapped
 * language.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui.language

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ads.AdManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.utils.roundUpToFive
import databinding.FragmentSwitchLanguageBinding
import app.feature.onBackPressed
import language.LanguageAdapter
import language.LanguageFragmentArgs
import org.koin.android.ext.android.inject
import storage.PreferenceStore
import locale.LocaleWrapper
import app.feature.logFragmentEvent
import app.feature.logSimpleEvent

class LanguageFragment : Fragment() {

    /**
     * Set only between onCreateView and onDestroyView and null outside that span, which is why
     * onViewCreated reaches it through binding?.run.
     */
    private var binding: FragmentSwitchLanguageBinding? = null
    private val viewModel by navArgs<LanguageFragmentArgs>()
    private val preferences by inject<PreferenceStore>()

    /**
     * Seeded from the stored language at construction; an empty stored value falls back to "en",
     * so the adapter starts with a non-empty code to highlight.
     */
    var selectedLanguage: String
    init {
        selectedLanguage = preferences.getLanguage()
        if (selectedLanguage.isEmpty()) {
            selectedLanguage = "en"
        }
    }

    private fun openMainActivity() {
        // CLEAR_TASK combined with NEW_TASK removes the current task's activities, including the
        // one hosting this fragment, and starts MainActivity as the new root.
        val intent = Intent(requireContext(), MainActivity::class.java).apply {
            // Clear the task stack
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            // ORs onto the flag set just above instead of replacing it, so both flags stay set.
            flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // Explicitly tell MainActivity to NOT show the full splash screen
            putExtra("EXTRA_SHOW_FULL_SPLASH", false)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.fromSplash) {
            // Elapsed milliseconds since the startTime passed in the arguments, integer-divided to
            // whole seconds; for example 12,345 ms becomes 12, which is then passed through
            // roundUpToFive before it is logged.
            val duration = (System.currentTimeMillis() - viewModel.startTime) / 1000
            logFragmentEvent("time_to_home", hashMapOf("duration" to roundUpToFive(duration).toString()))
            logSimpleEvent("lang_show_first_using")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the required children are then looked up one by one.
        val view = layoutInflater.inflate(R.layout.fragment_switch_language, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.banner
        val banner = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
        if (banner != null) {
            // missingId is updated before each lookup, so when any lookup returns null the
            // exception below names exactly that view.
            missingId = R.id.rv_language
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (recyclerView != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                if (title != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, missingId)
                    if (toolbar != null) {
                        // The cast assumes the layout's root is a RelativeLayout; any other root
                        // type throws here.
                        val newBinding = FragmentSwitchLanguageBinding(view as RelativeLayout, banner, recyclerView, title, toolbar)
                        binding = newBinding
                        return newBinding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionSubmit) {
            // Written straight to the shared preferences with apply(), which saves in the
            // background, before MainActivity is restarted.
            preferences.prefs.edit().putString("PREF_SELECTED_LANGUAGE", selectedLanguage).apply()
            
            // Both branches open MainActivity; only the splash flow logs the submit event first.
            if (!viewModel.fromSplash) {
                openMainActivity()
            } else {
                logFragmentEvent("lang_click_submit", hashMapOf("language_submit" to selectedLanguage))
                openMainActivity()
            }
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // Outside the splash flow the screen was opened from inside the app, so the toolbar
            // shows a back arrow that pops this destination.
            if (!viewModel.fromSplash) {
                // TO CHANGE TOOLBAR BUTTON ICON TO BACK
                toolbar.navigationIcon =
                    resources.getDrawable(R.drawable.ic_arrow_left, requireContext().theme)
                toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
                toolbar.menu.findItem(R.id.actionSubmit).setTitle(R.string.action_save)
            }

            // Toolbar menu taps go through onOptionsItemSelected, so the toolbar and the options
            // menu share one submit handler.
            toolbar.setOnMenuItemClickListener { onOptionsItemSelected(it) }

            recyclerView.apply {
                // Stops one multi-touch gesture from being split across rows, so two rows cannot
                // be tapped at once.
                setMotionEventSplittingEnabled(false)
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                setHasFixedSize(true)

                // The callback takes strings from the resources of the context that
                // LocaleWrapper.wrap returns for the tapped code, not from the fragment's own
                // resources; nothing is saved until submit.
                adapter = LanguageAdapter(LocaleWrapper.languages.toList(), selectedLanguage) { item ->
                    LocaleWrapper.wrap(requireContext(), item).resources.run {
                        title.text = getString(R.string.title_language)
                        // Update button action: "Action Submit" when opened from the splash screen, otherwise "Action Save"
                        val actionText = if (viewModel.fromSplash) getString(R.string.action_submit) else getString(R.string.action_save)
                        toolbar.menu.findItem(R.id.actionSubmit).title = actionText

                        selectedLanguage = item
                        // Only "en" and "pt" have their own event names; any other code maps to
                        // lang_choose_es, so tapping "fr" from the splash screen logs
                        // lang_choose_es.
                        val event = if (item == "en") {
                            if (viewModel.fromSplash) "lang_choose_en" else ""
                        } else if (item == "pt") {
                            if (viewModel.fromSplash) "lang_choose_pt" else ""
                        } else {
                            if (viewModel.fromSplash) "lang_choose_es" else ""
                        }
                        this@LanguageFragment.logFragmentEvent(event, hashMapOf("language" to selectedLanguage))
                    }
                }
                // With no item animator, rows change without an animation when they rebind after a
                // tap.
                itemAnimator = null
            }
            val activity = requireActivity()
            // A single shared AdManager is created on first use and reused after that.
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            adManager.loadAndShowBanner(activity, banner, "cls_banner_language")
        }
        
        // System back closes the whole host activity, while the toolbar arrow shown outside the
        // splash flow only pops the back stack.
        onBackPressed { requireActivity().finish() }
    }
}
