/*
 * Declares one read-only adapter property that implementations must expose.
 */
package ads.core

import adapter.Adapter

interface AdProvider {
    val adapter: Adapter
}
