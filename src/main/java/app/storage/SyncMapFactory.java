/*
 * Creates a new empty HashMap wrapped so each access is synchronized.
 */
package app.storage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SyncMapFactory {
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
