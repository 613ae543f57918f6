/*
 * Stores a new d_2.a_2 built from the width and height in the map under the given key, replacing
 * any earlier value there.
 */
package app.valvabex;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;

public final class AdSizeUtils {
    public static void putSize(int width, int height, Map map, b_2 key) {
        map.put(key, new d_2.a_2(width, height));
    }
}
