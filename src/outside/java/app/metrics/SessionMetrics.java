package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class SessionMetrics {
    // the time at which this class was loaded
    public static long startNanos = System.nanoTime();

    // static instance
    public static SessionMetrics instance;

    // the recorded time and memory values, keyed by name
    public Map<String, String> params = new HashMap<String, String>();

    // the listener used to obtain lifecycle events for the application
    public ActivityLifecycleMonitor.LifecycleListener lifecycleListener;

    // the baseline elapsed time and memory values
    public long startTime;
    public long baseHeapUsed;
    public long baseSystemUsed;

    // record the specified event, time, and memory values
    public static void recordTiming(SessionMetrics metrics, Context context, String event, String baseKey,
                             String heapKey, String systemKey) {
        Objects.requireNonNull(metrics);

        // calculate the elapsed time in milliseconds
        long elapsedTime = (long)((System.nanoTime() - metrics.startTime) / 1E6);

        // calculate the used heap memory
        Runtime runtime = Runtime.getRuntime();
        // Memory is measured relative to the baseline set in registerCallbacks. It drops below
        // zero if memory has been freed since then.
        long heapUsed = runtime.totalMemory() - runtime.freeMemory() - metrics.baseHeapUsed;

        // bound the heap used in case of freed memory racing
        if (heapUsed < 0) {
            heapUsed = 0L;
        }

        // calculate the used system memory
        ActivityManager.MemoryInfo info = MemoryInfoUtil.getMemoryInfo(context);
        long systemUsed = info.totalMem - info.availMem - metrics.baseSystemUsed;

        // bound the system used in case of freed memory racing
        if (systemUsed < 0) {
            systemUsed = 0L;
        }

        // add each value to the recorded params
        metrics.params.put(baseKey, Long.toString(elapsedTime));
        metrics.params.put(heapKey, Long.toString(heapUsed));
        metrics.params.put(systemKey, Long.toString(systemUsed));
    }
}
