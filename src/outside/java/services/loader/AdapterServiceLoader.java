/*
 * Supplies adapter services as an iterator over exactly one newly built LegacyAdapterProvider.
 */
package services.loader;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import services.providers.LegacyAdapterProvider;

public final class AdapterServiceLoader {

    public static Iterator loadAdapterServices() {
        try {
            return Arrays.asList(new AdapterService[]{new LegacyAdapterProvider()}).iterator();
        } catch (Throwable t) {
            // A failure while building the provider reaches callers as a ServiceConfigurationError
            // that keeps the original message and cause.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
