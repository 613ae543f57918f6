/*
 * Appends two values to the builder, returning its whole accumulated text.
 */
package app.storage;

public final class StringBuilderUtils {
    public static String appendToBuilder(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }
}
