/*
 * Told which GraphRequest is current; null means none.
 */
package app.graph.batch

import com.facebook.GraphRequest

interface RequestChangeListener {
    fun setCurrentRequest(request: GraphRequest?)
}
