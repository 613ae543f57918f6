// Stand-in for the "Maxhub" event SDK that AnalyticsLogger reports to when SdkConfig enables it.
// No registry serves the vendor SDK, and analytics servers are not rebuilt: events are dropped.
package eventsdk;

import java.util.Map;

public final class Maxhub {
    private static final Maxhub INSTANCE = new Maxhub();

    public static Maxhub getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, EventLog.Type type, Map<String, ?> params,
                         boolean immediate, boolean unique, Object callback) {
    }
}
