/*
 * Process-wide holder for one shared object, null until something assigns it.
 */
package app.holder

import app.shared.SharedObject

object SharedHolder {

    var fragmentManager: SharedObject? = null
}
