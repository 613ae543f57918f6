/*
 * Holds a ComponentStore that is created along with the holder.
 */
package app.metrics;

public final class ComponentHolder {
    public ComponentStore store = new ComponentStore();
    public ComponentHolder() {}
}
