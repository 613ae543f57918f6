/*
 * Supplies unit providers as an iterator over exactly one newly built AdapterProvider.
 */
package services.loader;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import services.api.UnitProvider;
import services.providers.AdapterProvider;

public final class UnitProviderLoader {

    public static Iterator loadAdapterProviders() {
        try {
            return Arrays.asList(new UnitProvider[]{new AdapterProvider()}).iterator();
        } catch (Throwable t) {
            // A failure while building the provider reaches callers as a ServiceConfigurationError
            // that keeps the original message and cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
