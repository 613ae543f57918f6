/*
 * Comparator that treats every pair of objects as equal by returning 0.
 */
package app.metrics;

import java.util.Comparator;

public final class ZeroComparator implements Comparator<Object> {

    public ZeroComparator() {}

    @Override
    public final int compare(Object obj1, Object obj2) {
        return 0;
    }
}
