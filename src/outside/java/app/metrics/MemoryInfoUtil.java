package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoUtil {

    // get the current memory information
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // context must be non-null. Each call fills a new MemoryInfo.
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
