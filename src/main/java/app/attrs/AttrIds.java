/*
 * Exposes one public static int array holding a single fixed value.
 */
package app.attrs;

public final class AttrIds {
    public static final int[] values = new int[]{2130969619};
}
