/*
 * Holds one shared default DataHolder, built with a null CameraUtils argument.
 */
package app.storage;

public class DefaultsHolder {
    public static final DataHolder defaultInstance = new DataHolder((CameraUtils) null);
}
