package com.norridor.data.model

/** A row of the onboarding language list; isCheck marks the chosen one. */
data class LanguageSelector(val language: Language, var isCheck: Boolean)
