package com.norridor.data.model

/** A language the onboarding picker offers: its code and its name in that language. */
enum class Language(val countryCode: String, val displayName: String) {
    ENGLISH("en", "English"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    PORTUGUESE("pt", "Português"),
    GERMAN("de", "Deutsch"),
    HINDI("hi", "हिन्दी")
}
