package com.norridor.data.model

import com.pelrorio.scan.bluelinefiltertiktok.free.R
import java.io.Serializable

/**
 * What the onboarding flow shows: the languages of the picker, the pages of the pager, whether
 * native ads show, whether the pages may be skipped and whether the flow is visible at all. Passed
 * between the onboarding screens in their arguments (key "onboardingConfig").
 */
data class OnboardingConfig(
    val languages: List<Language> = Language.values().toList(),
    val pages: List<OnboardingItem> = DEFAULT_PAGES,
    val showAds: Boolean = true,
    val isSkippable: Boolean = true,
    val visible: Boolean = true
) : Serializable {
    fun providePages(): List<OnboardingItem> = pages

    companion object {
        val DEFAULT_PAGES = listOf(
            OnboardingItem(R.string.onboarding_title_1.toString(), R.string.onboarding_text_1.toString(), R.drawable.ic_filter_warp_1),
            OnboardingItem(R.string.onboarding_title_2.toString(), R.string.onboarding_text_2.toString(), R.drawable.ic_filter_waterfall),
            OnboardingItem(R.string.onboarding_title_3.toString(), R.string.onboarding_text_3.toString(), R.drawable.ic_filter_warp_2)
        )
    }
}
