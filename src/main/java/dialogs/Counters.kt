package dialogs

/**
 * Process-wide counters of the preview dialogs: how many captured pictures were discarded.
 */
object Counters {
    var discardCount: Int = 0
}
