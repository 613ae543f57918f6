package app.metrics;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoUtil {

    // get the current memory information
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE. context must be non-null. Each call
        // fills a new MemoryInfo.
        ActivityManager manager = (ActivityManager)context.getSystemService("activity");
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
