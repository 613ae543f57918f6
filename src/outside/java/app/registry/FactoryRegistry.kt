/*
 * Keeps factories in a map keyed by mapping string; keys and listeners sit alongside, but register
 * touches neither.
 */
package app.registry

import bl.b_2
import bl.f_2
import services.loader.k_2

class FactoryRegistry(val strict: Boolean = false) {

    var keys = HashSet<f_2<*>>()

    val factories = HashMap<String, b_2<*>>()

    val listeners = HashSet<fl.a_2>()

    fun register(mapping: String, factory: b_2<*>, replace: Boolean) {
        if (!replace && factories.containsKey(mapping))
            // Called only for a taken mapping when replace is false; if it returns, the put below
            // still overwrites.
            k_2.k(factory, mapping)
        factories[mapping] = factory
    }
}
