/*
 * Holds a camera zoom ratio within fixed bounds, together with its linear-zoom equivalent.
 * setZoomRatio rejects values outside [min, max] with IllegalArgumentException and then derives
 * linearZoom from the new ratio. Both fields therefore match after each successful call.
 */
package app.dispatch;

import cameracore.ZoomInfo;

public class ZoomRatioState implements ZoomInfo {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    /**
     * Both values are 0 until setZoomRatio first succeeds.
     */
    public float zoomRatio;
    public float linearZoom;

    public ZoomRatioState(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public void setZoomRatio(float newZoomRatio) throws IllegalArgumentException {
        if (newZoomRatio > maxZoomRatio || newZoomRatio < minZoomRatio) {
            throw new IllegalArgumentException(
                    "Requested zoomRatio " + newZoomRatio + " is not within valid range ["
                            + minZoomRatio + " , " + maxZoomRatio + "]");
        }

        this.zoomRatio = newZoomRatio;

        // Equal bounds give 0, which avoids dividing by zero below; exact endpoints are set
        // directly so they land on 0 and 1.
        if ((minZoomRatio == maxZoomRatio)) {
            linearZoom = 0f;
        } else if (newZoomRatio == maxZoomRatio) {
            linearZoom = 1f;
        } else if (newZoomRatio == minZoomRatio) {
            linearZoom = 0f;
        } else {
            // Map zoomRatio to linearZoom: 0 at minZoomRatio, 1 at maxZoomRatio.
            float percentOfZoomRatio = (1f / newZoomRatio - 1f / minZoomRatio) / (1f / maxZoomRatio
                    - 1f / minZoomRatio);
            linearZoom = percentOfZoomRatio;
        }
    }
}
