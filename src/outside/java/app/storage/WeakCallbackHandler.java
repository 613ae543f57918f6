/*
 * Runs on the given thread's looper and drops any message when the reference, its callback, or the
 * message itself is null.
 */
package app.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import callback.MessageCallback;

import java.lang.ref.WeakReference;

/**
 * Messages are forwarded to a weakly held callback, so the handler does not keep the callback
 * alive.
 */
public class WeakCallbackHandler extends Handler implements PoolItem {

    public final HandlerThread thread;
    /**
     * Not final, so a reused handler can be given a new reference; replacing it changes where
     * later messages go.
     */
    public WeakReference callbackRef;

    public WeakCallbackHandler(HandlerThread thread, MessageCallback callback) {
        // The thread must already be started, because getLooper returns null for a thread that is
        // not alive.
        super(thread.getLooper());
        this.thread = thread;
        this.callbackRef = new WeakReference(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        WeakReference ref = callbackRef;
        if (ref != null) {
            MessageCallback callback = (MessageCallback) ref.get();
            if (callback != null && msg != null) {
                callback.onMessage(msg);
            }
        }
    }
}
