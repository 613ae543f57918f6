package app.utils

/**
 * Rounds a duration up to the next multiple of five (12 -> 15, 10 -> 10). Moved here from
 * ads.mediation.MediationUtils, where it returned value / 5 + 1 for values off a multiple of five.
 */
fun roundUpToFive(value: Long): Long = if (value % 5 != 0L) (value / 5 + 1) * 5 else value
