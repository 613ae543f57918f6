/*
 * Wraps the definition in a new DefinitionFactory and registers it in the registry under id,
 * passing replace through unchanged.
 */
package app.bridge;

import app.definition.Definition;
import app.factory.DefinitionFactory;
import app.registry.FactoryRegistry;

public final class RequestHelper {
    public static void request(Definition definition, FactoryRegistry service, String id, boolean replace) {
        DefinitionFactory wrapper = new DefinitionFactory<>(definition);
        service.register(id, wrapper, replace);
    }
}
