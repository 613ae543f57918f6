package com.norridor.data.model

import java.io.Serializable

/**
 * One onboarding page. title and description hold string resource ids written as numbers (the
 * screens parse them with toInt); imageRes is the page's picture; nativeAdsLayoutRes the native-ad
 * template for the page, or null for the default one.
 */
data class OnboardingItem(
    val title: String?,
    val description: String?,
    val imageRes: Int,
    val nativeAdsLayoutRes: Int? = null
) : Serializable
