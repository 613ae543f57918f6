/*
 * Report that adds the error count under fl.error.count to the JSON built by the base class.
 */
package app.metrics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCountReport extends ReportBase {
    public final int errorCount;

    public ErrorCountReport(int count) {
        this.errorCount = count;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.error.count", this.errorCount);
        return json;
    }
}
