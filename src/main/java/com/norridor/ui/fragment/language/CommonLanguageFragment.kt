/*
 * Shows an onboarding language picker built from the languages in the navigation arguments'
 * onboarding config, and stores the chosen language code in shared preferences. setupViews fills
 * the adapter, preselecting the saved code unless the remote enableTick flag is on, and wires
 * either the tick icon or the apply button to applyLanguage. applyLanguage reads the checked item
 * back from the adapter, saves it and applies the locale, then navigateNext either opens the
 * onboarding screen with the config in a bundle or hands control to the host activity. onAttach
 * and onDetach hold the host listener, and onResume handles ad readiness, ad loading, the screen
 * view and a first-time ad flag.
 */
package com.norridor.ui.fragment.language

import adapter.LanguageAdapter
import adconfig.AdConfigManager
import adloading.NativeLoadCallback
import adpreferences.AdPreferences
import ads.AdManager
import ads.RunnableLoadCallback
import analytics.AnalyticsLogger
import app.AppContainer
import app.feature.logFragmentEvent
import app.feature.onBackPressed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable

import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator

import base.BaseBindingFragment

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig

import common.hide
import common.onClick
import common.show

import databinding.CommonLanguageBinding

import java.io.Serializable
import java.util.Locale

import navigation.OnboardingArgs

import listener.NavigationListener

import preferences.LanguagePreferences

class CommonLanguageFragment : BaseBindingFragment<CommonLanguageBinding>() {

    private var navigationListener: NavigationListener? = null
    private var adPreferences: AdPreferences? = null

    /**
     * navArgs reads the fragment's arguments bundle on first access and throws if the fragment has
     * no arguments.
     */
    private val viewModel by navArgs<OnboardingArgs>()
    /**
     * The config is read from the arguments once, and every later access reuses that same
     * instance.
     */
    private val onboardingConfig by lazy {
        viewModel.config
    }
    private val admobTemplateType by lazy {
        R.layout.view_native_ad_admob_medium
    }
    private val nativeAdManager by lazy {
        AdManager.getInstance(requireActivity())
    }
    private val languageAdapter by lazy {
        LanguageAdapter()
    }

    private var firstLoad: Boolean = true

    private val preferences by lazy {
        LanguagePreferences(requireContext())
    }

    override fun shouldShowAds(): Boolean {
        return onboardingConfig.showAds
    }

    override fun createBinding(): CommonLanguageBinding {
        return CommonLanguageBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        onBackPressed { }

        // Example: with enableTick off and a saved code "fr", the config list's French entry
        // starts checked. With enableTick on, nothing starts checked.
        fun getDefaultLanguages(): List<LanguageSelector> {
            // Lấy cấu hình "enableTick" từ Remote Config
            val enableTickType = AppContainer.getConfig().commonLanguageConfig?.enableTick == true

            if (!enableTickType) {
                // Gán mã ngôn ngữ mặc định
                val defaultLanguage = preferences.sharedPreferences.value.getString("pref_language_code", null)
                    ?: Language.ENGLISH.countryCode
                val savedLanguage = Language.values().firstOrNull { it.countryCode == defaultLanguage }
                    ?: Language.ENGLISH

                // Duyệt qua tất cả các ngôn ngữ và xác định ngôn ngữ được chọn
                return onboardingConfig.languages.toTypedArray().map { lang ->
                    LanguageSelector(lang, isCheck = lang == savedLanguage)
                }
            }

            return onboardingConfig.languages.toTypedArray().map { lang ->
                LanguageSelector(lang, isCheck = false)
            }
        }

        // applyLanguage later reads the checked state back from the adapter's current list, so
        // this list is the source of the selection.
        languageAdapter.submitList(getDefaultLanguages())

        logFragmentEvent("language_module_show")
        // Resolves the navigation arguments
        viewModel

        binding.nativeAd.setAdmobTemplateType(admobTemplateType)

        // Marks that the language screen has been shown. apply writes to disk asynchronously.
        preferences.sharedPreferences.value.edit().putBoolean("pref_show_language", true).apply()

        binding.recycler.apply {
            adapter = languageAdapter
            itemAnimator = DefaultItemAnimator()
        }

        // This is the same remote flag as in getDefaultLanguages, so tick mode always starts from
        // a list with nothing checked.
        if (AppContainer.getConfig().commonLanguageConfig?.enableTick == true) {
            binding.button.icTickUnActive.show()
            binding.button.icTickActive.onClick { applyLanguage() }
        } else {
            binding.button.icTickUnActive.hide()
            binding.button.icTickActive.hide()
            binding.button.btnCommonApplyLanguage.show()
            binding.button.btnCommonApplyLanguage.onClick { applyLanguage() }
        }
    }

    private fun navigateNext() {
        if (AppContainer.commonEnableConfig().onboarding == true) {
            val navController = findNavController()
            val bundle = Bundle()
            // The bundle method is chosen by the type of OnboardingConfig. A type that is neither
            // Parcelable nor Serializable throws UnsupportedOperationException instead of
            // navigating.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                bundle.putParcelable("onboardingConfig", viewModel.config as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    throw UnsupportedOperationException(
                        OnboardingConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("onboardingConfig", viewModel.config as Serializable?)
            }
            navController.navigate(
                R.id.action_commonLanguageFragment_to_onboardingFragment,
                bundle,
                null
            )
        } else {
            // A remote onboarding value of false or null lands here. If the host does not
            // implement NavigationListener, nothing happens.
            navigationListener?.finishOnboarding()
        }
    }

    private fun applyLanguage() {
        // When no item is checked, the English code is used. For example, in tick mode with no
        // pick, "click" reports and saves English.
        val languageCode = languageAdapter.differ.currentList.find { it.isCheck }?.language?.countryCode ?: Language.ENGLISH.countryCode

        logFragmentEvent(
            "click_button_active_language_md",
            mapOf(
                "language" to languageCode
            )
        )

        // getDefaultLanguages reads this saved code on the next visit to preselect an entry.
        preferences.sharedPreferences.value.edit().putString("pref_language_code", languageCode).apply()

        // Cập nhật ngôn ngữ cho context của LanguagePreferences
        val locale = Locale(languageCode)
        // Locale.setDefault changes the process-wide default locale, which affects formatting
        // everywhere in the app, not just this screen.
        Locale.setDefault(locale)
        val configuration = Configuration(preferences.context.resources.configuration)
        configuration.setLocale(locale)
        val preferencesContext = preferences.context
        // updateConfiguration gives the preferences context's resources a fresh configuration that
        // copies their current one with only the locale changed.
        preferencesContext.resources.updateConfiguration(configuration, preferencesContext.resources.displayMetrics)

        // Cập nhật ngôn ngữ cho context của fragment
        val context = requireContext()
        val contextLocale = Locale(languageCode)
        Locale.setDefault(contextLocale)
        // This modifies the configuration object returned by the fragment context's resources,
        // setting both the locale and the layout direction. The direction is right-to-left for
        // scripts such as Arabic.
        val contextConfiguration = context.resources.configuration
        contextConfiguration.setLocale(contextLocale)
        contextConfiguration.setLayoutDirection(contextLocale)
        context.createConfigurationContext(contextConfiguration)

        if (languageCode == Language.ENGLISH.countryCode) {
            navigateNext()
        } else {
            navigateNext()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only hosts implementing NavigationListener are kept. Any other host leaves the field
        // null, so navigateNext skips finishOnboarding.
        if (context is NavigationListener) {
            navigationListener = context
        }
        adPreferences = AdPreferences(context) // Khởi tạo AdPreferences
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the field means a finishOnboarding call after detach does nothing.
        navigationListener = null
    }

    private fun loadAds() {
        val nativeAdManager = AdManager.getInstance(requireActivity())

        // A banner takes priority over the native ad. The shimmer placeholder is hidden whenever
        // an ad can be shown at once.
        if (AdConfigManager.getInstance(requireActivity()).getConfig()?.units?.get("banner_language")?.any { it.enabled } == true) {
            _binding?.shimmer?.root?.hide()
            nativeAdManager.loadAndShowBanner(requireActivity(), binding.banner, "banner_language")
        } else {
            if (nativeAdManager.nativeAdManager.loadedAds.containsKey("native_language")) {
                _binding?.shimmer?.root?.hide()
                // The nullable _binding checks let these calls skip quietly when the view binding
                // no longer exists.
                _binding?.let {
                    nativeAdManager.showNativeAd(requireActivity(), "native_language", it.nativeAd)
                }
            } else {
                _binding?.shimmer?.root?.show()
                _binding?.nativeAd?.hide()
                // While the native ad is not ready, the shimmer shows as a placeholder and a load
                // starts with a callback built from the manager and this fragment.
                nativeAdManager.nativeAdManager.loadAd(
                    requireActivity(),
                    "native_language",
                    RunnableLoadCallback(NativeLoadCallback(this, nativeAdManager, "native_language", binding.nativeAd, binding.shimmer.root))
                )
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Readiness is checked before loadAds runs, so the reported outcome reflects the state
        // when the screen resumes.
        if (AdManager.getInstance(requireContext()).nativeAdManager.loadedAds.containsKey("native_language")) {
            logFragmentEvent("language_native_success")
        } else {
            logFragmentEvent("language_native_fail")
        }

        loadAds()

        // Both the screen name and the screen class are set to the fragment's simple class name.
        val screenName = CommonLanguageFragment::class.java.simpleName
        AnalyticsLogger.logEvent(
            requireContext(),
            "screen_view",
            mapOf(
                "screen_name" to screenName,
                "screen_class" to screenName
            )
        )

        // The flag is cleared on every resume. If adPreferences is still null, the edit is
        // skipped.
        adPreferences?.sharedPreferences?.edit {
            putBoolean(
                "COMMON_FIRST_TIME_LOAD_ADS_KEY",
                false
            )
        }

    }
}
