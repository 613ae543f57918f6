/*
 * Named application states, each paired with a fixed int code.
 */
package app.metrics;

public enum AppState {
    UNKNOWN(-1),
    FOREGROUND(0),
    BACKGROUND(2);

    public int value;

    private AppState(int value) {
        this.value = value;
    }
}
