/*
 * Holds a scanning flag and a retry counter, shared process-wide through one object.
 */
package app.inject

object ScanState {

    var scanning: Boolean = false

    var retryCount: Int = 0
}
