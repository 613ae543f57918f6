/*
 * Continues a task chain. When commitOnSuccess is set, it first stores the given config container
 * in the cache client as a completed task. It then always returns a completed task holding that
 * same container. The incoming result object is ignored.
 */
package app.config;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ActivateContinuation implements SuccessContinuation {
    public final com.google.firebase.remoteconfig.internal.ConfigCacheClient configCache;
    public final boolean commitOnSuccess;
    public final com.google.firebase.remoteconfig.internal.ConfigContainer configInfo;

    public ActivateContinuation(com.google.firebase.remoteconfig.internal.ConfigCacheClient configCache, boolean commitOnSuccess,
            com.google.firebase.remoteconfig.internal.ConfigContainer configInfo) {
        this.configCache = configCache;
        this.commitOnSuccess = commitOnSuccess;
        this.configInfo = configInfo;
    }

    @Override
    public Task then(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigCacheClient cache = this.configCache;
        boolean commit = this.commitOnSuccess;
        com.google.firebase.remoteconfig.internal.ConfigContainer info = this.configInfo;
        if (commit) {
            // Field c is written while holding the cache's monitor, so code that locks the same
            // object sees the write.
            synchronized (cache) {
                cache.c = Tasks.forResult(info);
            }
        }
        // The returned task holds configInfo whether or not it was committed, so the next step in
        // the chain receives it either way.
        return Tasks.forResult(info);
    }
}
