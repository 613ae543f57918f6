/*
 * One callback class adapts many callback interfaces to targets from camera, input-method, media
 * and ads code. Each constructor stores its target with a fixed id. Methods shared by several
 * targets switch on that id and cast target, while single-target methods cast target directly. A
 * caller must invoke only the method that matches the constructor it used, or the cast throws
 * ClassCastException. apply() starts a processed capture session or fills the camera lifecycle
 * provider, and attachCompleter() gives each future's completer to the object that resolves it and
 * returns a debug label.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.camera.view.PreviewView;
import androidx.core.view.ViewCompat;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import ads.revenue.AdRevenueLogger;
import app.permission.PermissionUtils;
import appcontext.ContextHelper;
import cameracore.CameraInstance;
import cameracore.CameraOperations;
import cameracore.ProcessorPipeline;
import cameraprocessing.ProcessorSurface;
import checks.StateChecks;
import compat.RepeatingRequestWaiter;
import concurrent.FutureUtils;
import content.ContentPayload;
import functions.TwoArgFunction;
import futures.FutureAdapter;
import inputcontent.CommitContentListener;
import inputcontent.InputContentInfoWrapper;
import intrinsics.KotlinIntrinsics;
import listenable.ObservableFuture;
import mapping.Mapper;
import options.CaptureRequestConfig;
import processing.JpegConversionProcessor;
import runnables.SessionConfigUpdater;

/**
 * Shared callback object; the constructor used decides which target it wraps and which branch runs.
 */
public final class CallbackAdapter implements FutureAdapter.Resolver,
        androidx.lifecycle.d0_2,
        CapturePipeline.ResultWaiter.Checker,
        Mapper,
        androidx.camera.core.l_2.h_2.b_2,
        androidx.camera.core.q_2.e_2,
        CommitContentListener,
        androidx.fragment.app.y_2,
        com.applovin.exoplayer2.e.a_2.d_2,
        com.applovin.exoplayer2.h.s_2.a_2,
        com.applovin.exoplayer2.c.i_2.a_2,
        com.applovin.exoplayer2.m.m_2.b_2.a_2,
        OnPaidEventListener
{
    /**
     * Each constructor sets a different value between 0 and 25; methods that serve several targets
     * switch on it.
     */
    public final int id;
    /**
     * Typed only as Object; each method casts it back to the type its id implies.
     */
    public final Object target;

    public CallbackAdapter(RepeatingRequestWaiter target) {
        this.id = 7;
        this.target = target;
    }

    public CallbackAdapter(Context target) {
        this.id = 15;
        this.target = target;
    }

    public CallbackAdapter(View target) {
        this.id = 19;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.core.impl.s_2 target) {
        this.id = 12;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.core.l_2.g_2 target) {
        this.id = 10;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.core.l_2 target) {
        this.id = 9;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.core.q_2 target) {
        this.id = 11;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.view.a_2 target) {
        this.id = 16;
        this.target = target;
    }

    public CallbackAdapter(androidx.camera.view.e_2 target) {
        this.id = 17;
        this.target = target;
    }

    public CallbackAdapter(ProcessorPipeline target) {
        this.id = 8;
        this.target = target;
    }

    public CallbackAdapter(com.applovin.exoplayer2.e.l_2 target) {
        this.id = 22;
        this.target = target;
    }

    public CallbackAdapter(com.applovin.exoplayer2.e.p_2 target) {
        this.id = 21;
        this.target = target;
    }

    public CallbackAdapter(com.applovin.exoplayer2.i.c_2 target) {
        this.id = 23;
        this.target = target;
    }

    public CallbackAdapter(com.applovin.exoplayer2.i.d_2 target) {
        this.id = 24;
        this.target = target;
    }

    public CallbackAdapter(com.applovin.exoplayer2.m.m_2 target) {
        this.id = 25;
        this.target = target;
    }

    public CallbackAdapter(JpegConversionProcessor target) {
        this.id = 14;
        this.target = target;
    }

    public CallbackAdapter(TwoArgFunction target) {
        this.id = 20;
        this.target = target;
    }

    public CallbackAdapter(ObservableFuture target) {
        this.id = 13;
        this.target = target;
    }

    public CallbackAdapter(CapturePipeline.AePreCaptureTask target) {
        this.id = 2;
        this.target = target;
    }

    public CallbackAdapter(CapturePipeline.FocusTask target) {
        this.id = 3;
        this.target = target;
    }

    public CallbackAdapter(CapturePipeline.ResultWaiter target) {
        this.id = 4;
        this.target = target;
    }

    public CallbackAdapter(CapturePipeline.TorchTask target) {
        this.id = 5;
        this.target = target;
    }

    public CallbackAdapter(CameraControlCore target) {
        this.id = 0;
        this.target = target;
    }

    public CallbackAdapter(ProcessedSession target) {
        this.id = 6;
        this.target = target;
    }

    public CallbackAdapter(ValueRelay.Receiver target) {
        this.id = 1;
        this.target = target;
    }

    @Override
    public void a(String str, Bundle bundle) {
        // Serves the TwoArgFunction constructor (id 20). Both arguments are forwarded after Kotlin
        // null checks, which throw on a null string or bundle.
        TwoArgFunction tmp0 = (TwoArgFunction) target;
        KotlinIntrinsics.checkNotNullParameter(tmp0, "$tmp0");
        KotlinIntrinsics.checkNotNullParameter(str, "p0");
        KotlinIntrinsics.checkNotNullParameter(bundle, "p1");
        tmp0.invoke(str, bundle);
    }

    @Override
    public Object apply(Object obj) {
        Object callback;
        // Ids 6 and 15 have their own branches; any other id is handled as the stream state
        // observer from the id-16 constructor.
        switch (id) {
            case 6:
                ProcessedSession session = (ProcessedSession) target;
                final Void ignored = (Void) obj;
                final SessionController captureSessionToStart = session.captureSession;
                // Starting is allowed only from SESSION_INITIALIZED; any other state fails
                // checkState with the current state in the message.
                StateChecks.checkState(session.state == ProcessedSession.State.SESSION_INITIALIZED,
                        "Invalid state state:" + session.state);
                final List<androidx.camera.core.impl.s_2> configuredDeferrableSurfaces =
                        session.sessionConfig.getSurfaces();
                final List<ProcessorSurface> configuredSurfaces = new ArrayList<>();
                // Every configured surface must be a ProcessorSurface. The first one that is not
                // fails the check before any session field is changed.
                for (androidx.camera.core.impl.s_2 sessionProcessorSurface : configuredDeferrableSurfaces) {
                    StateChecks.checkState(sessionProcessorSurface instanceof ProcessorSurface,
                            "Surface must be SessionProcessorSurface");
                    configuredSurfaces.add((ProcessorSurface) sessionProcessorSurface);
                }

                // OpenCaptureSession requires the capture session to be OPENED and keeps its own
                // copy of the surfaces.
                session.requestProcessor = new OpenCaptureSession(captureSessionToStart, configuredSurfaces);

                // The processor is told about the start before the state moves to
                // ON_CAPTURE_SESSION_STARTED, and the pending configs are applied only after that
                // change.
                session.sessionProcessor.onCaptureSessionStart(session.requestProcessor);

                session.state = ProcessedSession.State.ON_CAPTURE_SESSION_STARTED;

                if (session.pendingSessionConfig != null) {
                    session.setSessionConfig(session.pendingSessionConfig);
                }

                if (session.pendingCaptureConfig != null) {
                    // The pending capture config is cleared before it is issued, so this path
                    // sends it once.
                    List<androidx.camera.core.impl.p_2> captureConfigs = Arrays.asList(session.pendingCaptureConfig);
                    session.pendingCaptureConfig = null;
                    session.issueCaptureRequests(captureConfigs);
                }

                callback = null;
                break;
            case 15:
                Context context = (Context) target;
                CameraInstance cameraX = (CameraInstance) obj;
                // Fills the shared static provider instance with the camera and the application
                // context of the given context, then returns that same instance.
                final androidx.camera.lifecycle.c_2 cameraXLifecycleProvider1 = androidx.camera.lifecycle.c_2.g;
                cameraXLifecycleProvider1.e = cameraX;
                cameraXLifecycleProvider1.f_3 = ContextHelper.getApplicationContext(context);
                callback = cameraXLifecycleProvider1;
                break;
            default:
                androidx.camera.view.a_2 streamStateObserver = (androidx.camera.view.a_2) target;
                Void ignoredResult = (Void) obj;
                // Marks the preview stream as STREAMING; the mapped result is null.
                streamStateObserver.a(PreviewView.f_2.STREAMING);
                callback = null;
                break;
        }
        return callback;
    }

    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        String label;
        // Each branch stores or uses the completer and returns a label for the future; any id not
        // listed falls to the texture view branch, which belongs to id 17.
        switch (id) {
            case 0:
                CameraControlCore cameraControl = (CameraControlCore) target;
                // The session config update runs on the camera control's executor, and the
                // completer travels with it to SessionConfigUpdater.
                cameraControl.executor.execute(new SessionConfigUpdater(cameraControl, completer));
                label = "updateSessionConfigAsync";
                break;
            case 2:
                CapturePipeline.AePreCaptureTask task = (CapturePipeline.AePreCaptureTask) target;
                final FocusControl cam2CameraControlImpl = task.cameraControl.focusControl;
                // An inactive camera fails the future at once with OperationCanceledException. The
                // precapture flag below is set in both cases.
                if (!cam2CameraControlImpl.active) {
                    if (completer != null) {
                        completer.setException(new CameraOperations.OperationCanceledException("Camera is not active."));
                    }
                } else {
                    final androidx.camera.core.impl.p_2.a_2 afTriggerCaptureBuilder =
                            new androidx.camera.core.impl.p_2.a_2();
                    afTriggerCaptureBuilder.c = cam2CameraControlImpl.template;
                    afTriggerCaptureBuilder.e = true;
                    androidx.camera.core.impl.a0_2 captureBuilderOptions =
                            androidx.camera.core.impl.a0_2.B();
                    // Adds AE precapture trigger START as an OPTIONAL option, so this single
                    // capture request asks the camera to begin AE precapture.
                    captureBuilderOptions.D(CaptureRequestConfig.optionFor(
                            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), androidx.camera.core.impl.r_2.c_2.OPTIONAL,
                            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                    afTriggerCaptureBuilder.c(new CaptureRequestConfig(
                            androidx.camera.core.impl.b0_2.A(captureBuilderOptions)));

                    // PrecaptureCallback receives the completer, so the future's outcome is left
                    // to that callback rather than settled in this method.
                    afTriggerCaptureBuilder.b(new PrecaptureCallback(cam2CameraControlImpl, completer));
                    cam2CameraControlImpl.cameraControl.submitCaptureRequests(
                            Collections.singletonList(afTriggerCaptureBuilder.d()));
                }
                task.state.precaptureTriggered = true;
                label = "AePreCapture";
                break;
            case 4:
                CapturePipeline.ResultWaiter resultWaiter = (CapturePipeline.ResultWaiter) target;
                // Only stores the completer on the waiter; nothing is resolved in this call.
                resultWaiter.completer = completer;
                label = "waitFor3AResult";
                break;
            case 5:
                CapturePipeline.TorchTask torchTask = (CapturePipeline.TorchTask) target;
                // Asks the torch control to turn the torch on, handing it the completer.
                torchTask.cameraControl.torchControl.enableTorch(completer, true);
                label = "TorchOn";
                break;
            case 7:
                RepeatingRequestWaiter requestWaiter = (RepeatingRequestWaiter) target;
                requestWaiter.startCompleter = completer;
                label = "WaitForRepeatingRequestStart[" + requestWaiter + "]";
                break;
            case 8:
                ProcessorPipeline pipeline = (ProcessorPipeline) target;
                // The completer is written under the owner's lock, as in the branches for ids 11,
                // 12 and 14.
                synchronized (pipeline.lock) {
                    pipeline.closeCompleter = completer;
                }
                label = "CaptureProcessorPipeline-close";
                break;
            case 11:
                androidx.camera.core.q_2 imageReader = (androidx.camera.core.q_2) target;
                synchronized (imageReader.a_5) {
                    imageReader.k = completer;
                }
                label = "ProcessingImageReader-close";
                break;
            case 12:
                androidx.camera.core.impl.s_2 surface = (androidx.camera.core.impl.s_2) target;
                synchronized (surface.a_5) {
                    surface.d = completer;
                }
                label = "DeferrableSurface-termination(" + surface + ")";
                break;
            case 13:
                ObservableFuture future = (ObservableFuture) target;
                // Links the future's result to the completer through the identity transform,
                // running on the disk executor from PermissionUtils.
                FutureUtils.propagateTransform(false, future, FutureUtils.IDENTITY, completer,
                        PermissionUtils.getDiskExecutor());
                label = "nonCancellationPropagating[" + future + "]";
                break;
            case 14:
                JpegConversionProcessor jpegProcessor = (JpegConversionProcessor) target;
                synchronized (jpegProcessor.lock) {
                    jpegProcessor.closeCompleter = completer;
                }
                label = "YuvToJpegProcessor-close";
                break;
            default:
                androidx.camera.view.e_2 textureView = (androidx.camera.view.e_2) target;
                textureView.k.set(completer);
                label = "textureViewImpl_waitForNextFrame";
                break;
        }
        return label;
    }

    /**
     * Serves the ValueRelay.Receiver constructor (id 1) and passes the result straight to accept.
     */
    @Override
    public void c(Object result) {
        ((ValueRelay.Receiver) target).accept(result);
    }

    @Override
    public com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
        // Valid only for id 22; any other target fails the cast.
        return com.applovin.exoplayer2.h.u_2.a_2.b((com.applovin.exoplayer2.e.l_2) target);
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        // Valid only for id 25; the display and the target go to a static method.
        com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) target, display);
    }

    /**
     * Turns content committed by an input method into a ContentPayload and offers it to the
     * wrapped view (id 19). Returns true when ViewCompat.performReceiveContent leaves nothing
     * unconsumed (returns null). Returns false when some content remains or the permission request
     * fails.
     */
    public boolean receiveContent(InputContentInfoWrapper contentInfo, int flags, Bundle bundle) {
        View view = (View) target;
        // On API 25 and above with flag bit 1 set, permission for the content is requested first;
        // a failure returns false before any payload is built.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.impl.getInputContentInfo();
            // The caller's bundle is copied rather than changed before the platform content info
            // is added, and a null bundle is replaced by a new one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(contentInfo.impl.getDescription(),
                new ClipData.Item(contentInfo.impl.getContentUri()));
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // API 31 and above use the platform-backed builder and older levels use the compat
            // builder; both get the same source value 2.
            builder = new ContentPayload.Api31Builder(clipData, 2);
        } else {
            builder = new ContentPayload.CompatBuilder(clipData, 2);
        }
        builder.setLinkUri(contentInfo.impl.getLinkUri());
        builder.setExtras(bundle);
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        // Id 23 goes to a static helper with its target; every other id is handled as the target
        // of the id-24 constructor.
        switch (id) {
            case 23:
                com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) target,
                        (com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
            default:
                ((com.applovin.exoplayer2.i.d_2) target).a((com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Valid only for id 21; the time is converted by the target's a method.
        return ((com.applovin.exoplayer2.e.p_2) target).a(timeUs);
    }

}
