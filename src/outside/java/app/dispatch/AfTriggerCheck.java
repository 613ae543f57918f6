/*
 * Waits for the camera to report an autofocus mode that was asked for. Each capture result is
 * checked for the wanted AF mode and for a timestamp at or after the request. On a match, the
 * pending mode completer on the FocusControl is resolved and cleared, and the method returns true;
 * otherwise it returns false.
 */
package app.dispatch;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import futures.FutureAdapter;

public final class AfTriggerCheck implements CameraControlCore.CaptureResultListener {
    public final FocusControl camera;
    public final int afMode;
    public final long timestampNanos;

    public AfTriggerCheck(FocusControl camera, int afMode, long timestampNanos) {
        this.camera = camera;
        this.afMode = afMode;
        this.timestampNanos = timestampNanos;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        boolean completed;
        // Completes the pending request once the AF mode is applied in a result newer than the request.
        if (totalCaptureResult.get(CaptureResult.CONTROL_AF_MODE).intValue() == this.afMode
                && CameraControlCore.isResultSince(totalCaptureResult, this.timestampNanos)) {
            FutureAdapter.Completer<Void> completer = camera.modeCompleter;
            if (completer != null) {
                completer.set(null);
                // Clearing the field keeps a later matching result from resolving the same
                // completer again; a match with no completer still returns true.
                camera.modeCompleter = null;
            }
            completed = true;
        } else {
            completed = false;
        }
        return completed;
    }
}
