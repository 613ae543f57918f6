/*
 * Abstract base that forwards an event and its data map to a d_2 tracker, stamping each call with
 * the current time in milliseconds.
 */
package app.valvabex;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;
import java.util.Objects;

public abstract class AdEventReporter {
    public final d_2 tracker;

    public AdEventReporter(d_2 tracker) {
        this.tracker = tracker;
    }

    public final void reportEvent(b_2 event, Map<String, Object> map) {
        d_2 tracker = this.tracker;
        // If the tracker was constructed as null, this throws NullPointerException at report time.
        Objects.requireNonNull(tracker);
        tracker.a(event, map, System.currentTimeMillis());
    }
}
