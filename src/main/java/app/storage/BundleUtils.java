package app.storage;

import android.os.Bundle;

public final class BundleUtils {
    /**
     * A new Bundle holding exactly one string entry under the given key.
     */
    public static Bundle createStringBundle(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }
}
