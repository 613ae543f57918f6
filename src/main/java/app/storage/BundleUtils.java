/*
 * Wraps a single string under the given key in a new Bundle.
 */
package app.storage;

import android.os.Bundle;

public final class BundleUtils {
    public static Bundle createStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
