/*
 * Request processor built from an open capture session and its processor surfaces. The constructor
 * fails checkState unless the session is OPENED. It keeps an unmodifiable copy of the surface
 * list, so later changes to the caller's list don't reach it.
 */
package app.dispatch;

import cameraprocessing.CaptureRequestProcessor;
import cameraprocessing.ProcessorSurface;
import checks.StateChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpenCaptureSession implements CaptureRequestProcessor {
    public final List<ProcessorSurface> captureSurfaces;

    public OpenCaptureSession(SessionController captureSession, List<ProcessorSurface> configuredSurfaces) {
        StateChecks.checkState(captureSession.state == SessionController.State.OPENED,
                "CaptureSession state must be OPENED. " + "Current state:" + captureSession.state);

        captureSurfaces = Collections.unmodifiableList(new ArrayList<>(configuredSurfaces));
    }
}
