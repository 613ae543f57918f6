/*
 * Report that adds the event count and whether the event set is complete to the base class JSON,
 * under fl.event.count and fl.event.set.complete.
 */
package app.metrics;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCountReport extends ReportBase {
    public final int eventCount;
    public final boolean eventSetComplete;

    public EventCountReport(int count, boolean complete) {
        this.eventCount = count;
        this.eventSetComplete = complete;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.event.count", this.eventCount);
        json.put("fl.event.set.complete", this.eventSetComplete);
        return json;
    }
}
