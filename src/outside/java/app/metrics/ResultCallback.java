/*
 * Single-method callback that receives a result of type T.
 */
package app.metrics;

public interface ResultCallback<T> {
    void onResult(T result);
}
