package app

import app.config.ConfigManager
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib.NewLibraryFragment
import pager.LibraryPagerAdapter

/**
 * Shared set-up of the screens no route reaches: the library's pager and tabs, and the onboarding
 * flow's remote settings (absent values are null: the screens then use their defaults).
 */
object AppContainer {
    /** Which onboarding screens are on: remote common_enable_language / common_enable_onboarding. */
    fun commonEnableConfig(): CommonEnableConfig {
        val config = ConfigManager()
        return CommonEnableConfig(config.getBoolean("common_enable_language"), config.getBoolean("common_enable_onboarding"))
    }

    fun getConfig(): AppConfig {
        val config = ConfigManager()
        return AppConfig(
            CommonOnboardingConfig(
                config.getString("common_onboarding_time_swipe_page")?.toIntOrNull(),
                config.getBoolean("common_onboarding_block_swipe_last_screen")
            ),
            CommonLanguageConfig(config.getBoolean("common_language_enable_tick"))
        )
    }

    /** Gives the library fragment its pager adapter and ties its tabs to the pager. */
    fun configure(fragment: NewLibraryFragment) {
        val binding = fragment.binding!!
        val adapter = LibraryPagerAdapter(fragment)
        fragment.pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        fragment.mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(adapter.titles[position])
        }.also { it.attach() }
    }
}

class CommonEnableConfig(val language: Boolean?, val onboarding: Boolean?)

/** timeSwipePage: seconds before a page turns by itself; blockSwipeInLastScreen: no swiping back from the last page. */
class CommonOnboardingConfig(val timeSwipePage: Int?, val blockSwipeInLastScreen: Boolean?)

/** enableTick: the language list starts unchecked and a tick icon applies the choice. */
class CommonLanguageConfig(val enableTick: Boolean?)

class AppConfig(val commonOnboardingConfig: CommonOnboardingConfig?, val commonLanguageConfig: CommonLanguageConfig?)
