/*
 * When run, performs one small action on a TimeWarpRecorder, chosen by kind: releasing the
 * recorder and switching frame mode, reattaching the preview, pausing the current effects,
 * announcing video processing, or enabling the camera controller's flags. Owner fields are read
 * when run executes, not when the runnable is built, so it sees their latest values.
 */
package app.timewarp;

import android.view.ViewGroup;

import camera.CameraController;
import app.state.Flags;

/**
 * Runs one action on the recorder, chosen by kind. Ids other than 0 to 4 run the default
 * branch.
 */
public final class TimeWarpRecorderRunnable implements Runnable {
    // Selects which action this runnable performs on the recorder.
    public final int kind;
    public final TimeWarpRecorder owner;

    public TimeWarpRecorderRunnable(TimeWarpRecorder timeWarpRecorder, int kind) {
        this.kind = kind;
        this.owner = timeWarpRecorder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                timeWarpRecorder.releaseRecorder();
                // The release happens before the switch. Mode 1 becomes 2 and any other value
                // becomes 1, so 2 goes to 1 and an unset 0 also goes to 1.
                timeWarpRecorder.frameMode = timeWarpRecorder.frameMode == 1 ? 2 : 1;
                return;
            }
            // Ids 1 and 2 do the same thing, and with no preview container set, nothing happens.
            case 1: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                ViewGroup viewGroup = timeWarpRecorder.previewContainer;
                if (viewGroup != null) {
                    timeWarpRecorder.attachPreview(viewGroup);
                    return;
                }
                return;
            }
            case 2: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                ViewGroup viewGroup = timeWarpRecorder.previewContainer;
                if (viewGroup != null) {
                    timeWarpRecorder.attachPreview(viewGroup);
                    return;
                }
                return;
            }
            case 3: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                timeWarpRecorder.currentEffects().requestPause();
                return;
            }
            case 4: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                // When the next save is to be discarded, the listener is not told about
                // processing.
                if (!timeWarpRecorder.discardNextSave) {
                    RecorderListener recorderListener = timeWarpRecorder.listener;
                    if (recorderListener != null) {
                        recorderListener.onVideoProcessing();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                TimeWarpRecorder timeWarpRecorder = this.owner;
                CameraController cameraController = timeWarpRecorder.recorder;
                // A missing controller and missing flags both end the run without any change.
                Flags flags = cameraController != null ? cameraController.flags : null;
                if (flags == null) {
                    return;
                }
                flags.enabled = true;
                return;
            }
        }
    }
}
