/*
 * Packs many unrelated single-use callbacks into one class. Each constructor stores two captured
 * values in target and argument and fixes kind, and each interface method casts those fields back
 * to the types that constructor took. Methods with several uses switch on kind. resolve starts
 * asynchronous camera work or waits on a Deferred and returns a label. execute updates upload
 * batches, the invoke overloads pass player events to listeners, and file, handle and
 * enableAutoLogging each serve one pairing. An instance must be handed only to the interface
 * method its constructor was built for, because every cast assumes that pairing. All three fields
 * are final, so an instance keeps one purpose for its lifetime.
 */
package app.dispatch;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Surface;

import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import app.adapter.Future;
import app.adapter.Resolver;
import app.ads.AdmobNative;
import app.ads.callback.NativeLoadCallback;
import app.analytics.Sink;
import app.analytics.Source;
import app.async.DeferredCompletion;
import app.camera.CameraInit;
import app.camera.CaptureBundles;
import app.camera.Logger;
import app.camera.ResultHandler;
import app.camera.capture.CaptureBundle;
import app.camera.init.InitTask;
import app.camera.quirk.DeviceQuirks;
import app.camera.quirk.RotationQuirk;
import app.concurrent.ListenableFuture;
import app.core.LayoutMetrics;
import app.coroutines.Deferred;
import app.events.Events;
import app.futures.ChainedFuture;
import app.futures.Futures;
import app.futures.ImmediateFuture;
import app.futures.Mapper;
import app.futures.TransformChain;
import app.graph.batch.GraphBatch;
import app.graph.batch.SdkSettings;
import app.listeners.CallbackList;
import app.listeners.IntKeyList;
import app.listeners.Utils;
import app.metrics.DroppedEvent;
import app.options.CaptureOptions;
import app.permission.PermissionUtils;
import app.player.PlaybackError;
import app.player.PlaybackSnapshot;
import app.player.SeekInfo;
import app.runtime.KotlinIntrinsics;
import app.sync.FileSync;
import app.sync.SyncResult;
import app.task.Task;
import app.tracking.AppEventTracker;
import app.tracking.Session;
import app.trackselection.TrackSelectionInfo;
import app.upload.Batch;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.revenue.AdRevenueLogger;
import crash.shield.CrashShield;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Shared callback object; the constructor used fixes {@code kind}, which selects the body each callback runs.
 */
public final class TaskDispatcher
    implements Resolver.Callback,
               androidx.camera.core.impl.r_2.b_2,
               com.applovin.exoplayer2.l.p_2.a_2,
               com.applovin.exoplayer2.l.p_2.b_2,
               NativeAd.OnNativeAdLoadedListener,
               OnPaidEventListener,
               Session.Listener,
               Task.Listener,
               com.facebook.internal.u_2.b_2,
               Events.Listener,
               CallbackList.Listener,
               CallbackList.Handler {
    /**
     * The primary captured value, declared as Object so one class can carry every pairing; each
     * body casts it back to the type its constructor accepted.
     */
    public final Object target;
    /**
     * The secondary captured value; bodies differ on whether they null-check it before use.
     */
    public final Object argument;


    /**
     * Chooses the body to run; set once by the constructor, and a switch sends any value it does
     * not name to its default branch.
     */
    public final int kind;

    /**
     * Kind 0: resolve hands argument0 a StillCaptureCallback built from this controller and the
     * completer.
     */
    public TaskDispatcher(StillCaptureHost.Controller target0, androidx.camera.core.impl.p_2.a_2 argument0) {
        this.kind = 0;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Called with a completer that the started work must eventually settle. Each camera branch
     * returns a fixed or built label string, and the Deferred branch returns the stored argument
     * instead.
     */
    @Override
    public Object resolve(Resolver.Completer completer) {

        switch (this.kind) {
            case 0: {
                StillCaptureHost.Controller target0 = (StillCaptureHost.Controller)this.target;
                androidx.camera.core.impl.p_2.a_2 argument0 = (androidx.camera.core.impl.p_2.a_2)this.argument;
                // Fails on a null controller before any callback is registered.
                Objects.requireNonNull(target0);
                // The callback carries the completer, so the outcome of the still capture is what
                // settles the future.
                argument0.b(new StillCaptureCallback(target0, completer));
                return "submitStillCapture";
            }
            case 2: {
                CameraInit target0 = (CameraInit)this.target;
                Context argument0 = (Context)this.argument;
                Executor executor = target0.executor;
                // The start time is read on the calling thread before the task is queued, so it
                // marks when initialisation was requested, not when the task begins to run.
                long startRealTimeMs = SystemClock.elapsedRealtime();
                executor.execute(new InitTask(target0, argument0, executor, completer, startRealTimeMs));
                return "CameraX initInternal";
            }
            case 3: {
                ImageCapture target0 = (ImageCapture)this.target;
                ImageCapture.g_2 argument0 = (ImageCapture.g_2)this.argument;
                target0.z.f(new CompleterAdapter(completer), PermissionUtils.getScheduledExecutor());
                // The null check and the set happen under the same lock, so two concurrent calls
                // cannot both fill the slot, and a value that is already set is kept.
                synchronized (target0.o) {
                    if (target0.o.get() == null) {
                        target0.o.set(target0.D());
                    }
                }
                ArrayList<androidx.camera.core.impl.p_2> arrayList = new ArrayList<>();

                // Every rotation and quality option added below uses this OPTIONAL priority.
                androidx.camera.core.impl.r_2.c_2 option = androidx.camera.core.impl.r_2.c_2.OPTIONAL;
                Logger.log("ImageCapture", "issueTakePicture");

                // Assigned exactly once inside the labelled block, either to a failed future from
                // a validation step or to the mapped capture future; every later listener attaches
                // to it.
                ListenableFuture future;

                // Builds the capture requests, or ends with a failed future when the bundle cannot be captured.
                issue: {
                    CaptureBundle captureBundle;
                    String str1;
                    // When target0.A is set, the bundle must pass three checks: it must not be
                    // null, more than one stage requires target0.v, and the stage count may not
                    // exceed target0.u. For example, a three-stage bundle with u of 2 ends with
                    // the "Max CaptureStage size" failure.
                    if (target0.A != null) {
                        captureBundle = target0.B(CaptureBundles.defaultBundle());
                        if (captureBundle == null)
                        {
                            future = new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture cannot set empty CaptureBundle."));
                            break issue;
                        }
                        if (target0.v == null && captureBundle.getCaptureStages().size() > 1)
                        {
                            future = new ImmediateFuture.Failed<>(new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages."));
                            break issue;
                        }
                        if (captureBundle.getCaptureStages().size() > target0.u)
                        {
                            future = new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size"));
                            break issue;
                        }
                        // The bundle is applied only after all checks pass. The disk executor and
                        // callback adapter are then set under c2's lock, so they are always
                        // replaced together.
                        target0.A.j(captureBundle);
                        androidx.camera.core.q_2 c2 = target0.A;
                        Executor engine = PermissionUtils.getDiskExecutor();
                        CallbackAdapter callbackAdapter = new CallbackAdapter(argument0);
                        synchronized (c2.a_5) {
                            c2.u = engine;
                            c2.t = callbackAdapter;
                        }
                        // str1 is the key under which each request records its stage id later; the
                        // other branch leaves it null, so no id is recorded there.
                        str1 = target0.A.p;
                    } else {
                        // With no A set, any bundle of more than one stage is rejected and only
                        // single-stage captures proceed.
                        captureBundle = target0.B(CaptureBundles.defaultBundle());
                        if (captureBundle.getCaptureStages().size() > 1)
                        {
                            future = new ImmediateFuture.Failed<>(new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1."));
                            break issue;
                        }
                        str1 = null;
                    }

                    // Builds one capture config per stage. Each config copies target0.s's template
                    // and options, adds the shared surfaces and the session callback, merges the
                    // stage's own options, and then adds target0.C.
                    for (androidx.camera.core.impl.q_2 stage : captureBundle.getCaptureStages()) {
                        androidx.camera.core.impl.p_2.a_2 builder = new androidx.camera.core.impl.p_2.a_2();
                        androidx.camera.core.impl.p_2 captureConfig = target0.s;
                        builder.c = captureConfig.c;
                        builder.c(captureConfig.b);
                        builder.a(Collections.unmodifiableList(target0.y.f));
                        androidx.camera.core.impl.s_2 sessionCallback = target0.D;
                        builder.a.add(sessionCallback);
                        // Rotation and quality options are written only when e() returns 256.
                        if (target0.e() == 256) {
                            Objects.requireNonNull(ImageCapture.G);
                            boolean rotNeed;
                            // When the RotationQuirk entry is present, no rotation option is
                            // written; otherwise rotation 0 is written. Quality 0 is written in
                            // both cases.
                            if (((RotationQuirk) DeviceQuirks.get(RotationQuirk.class)) != null) {
                                androidx.camera.core.impl.r_2.a_2<Integer> rotationOption = androidx.camera.core.impl.p_2.h;
                                rotNeed = false;
                            } else {
                                rotNeed = true;
                            }
                            if (rotNeed) {
                                androidx.camera.core.impl.r_2.a_2 rotationOption = androidx.camera.core.impl.p_2.h;
                                Objects.requireNonNull(argument0);
                                Integer rotation = 0;
                                ((androidx.camera.core.impl.a0_2) builder.b).D(rotationOption, option, rotation);
                            }
                            androidx.camera.core.impl.r_2.a_2 qualityOption = androidx.camera.core.impl.p_2.i;
                            Objects.requireNonNull(argument0);
                            Integer quality = 0;
                            ((androidx.camera.core.impl.a0_2) builder.b).D(qualityOption, option, quality);
                        }
                        builder.c(stage.a().b);
                        // When str1 is set, each request carries its stage's id under that key.
                        if (str1 != null) {
                            Integer num = stage.getId();
                            builder.f.a.put(str1, num);
                        }
                        builder.b(target0.C);
                        arrayList.add(builder.d());
                    }

                    // All per-stage requests go out in a single call, and the combined result is
                    // mapped through CaptureResultMapper.
                    ListenableFuture mainFuture = target0.b().b(arrayList, target0.n, target0.p);
                    CaptureResultMapper resultMapper = CaptureResultMapper.INSTANCE;
                    Executor executor5 = PermissionUtils.getDiskExecutor();
                    Mapper mapper = new Mapper(resultMapper);
                    ChainedFuture transformFuture = new ChainedFuture<>(mapper, mainFuture);
                    future = transformFuture;

                    // transformFuture is registered as mainFuture's listener on the disk executor,
                    // so the mapping step runs once the submitted requests complete.
                    mainFuture.addListener(transformFuture, executor5);
                }

                androidx.camera.core.m_2 captureResultHandler = new androidx.camera.core.m_2(target0, completer);
                ExecutorService executorService = target0.r;
                // The m_2 handler receives target0 and the completer and runs on target0.r. A
                // validation failure from the block above therefore reaches the completer the same
                // way a capture result does.
                future.addListener(new Futures.Callback<>(future, captureResultHandler), executorService);

                ResultHandler resultHandler = new ResultHandler(future, 0);
                Executor executor6 = PermissionUtils.getDiskExecutor();
                Future cancelFut = completer.future;
                // When the completer exposes a future, a ResultHandler wrapping the capture future
                // is attached to it on the disk executor; when it is null, nothing is linked.
                if (cancelFut != null) {
                    cancelFut.addListener(resultHandler, executor6);
                }

                return "takePictureInternal";
            }
            case 4: {
                ProcessCameraProvider target0 = (ProcessCameraProvider)this.target;
                CameraInit argument0 = (CameraInit)this.argument;
                // Building the transform and attaching its listener both happen while target0.a is
                // held.
                synchronized (target0.a) {
                    // Once target0.c completes, CameraInitFunction runs with argument0 on the disk
                    // executor, and the b_2 initializer then receives that outcome together with
                    // the completer.
                    TransformChain futuresTransform = TransformChain.from(target0.c).transform(new CameraInitFunction(argument0), PermissionUtils.getDiskExecutor());
                    androidx.camera.lifecycle.b_2 initializer = new androidx.camera.lifecycle.b_2(target0, completer, argument0);
                    Executor executor6 = PermissionUtils.getDiskExecutor();
                    Futures.Callback callback = new Futures.Callback<>(futuresTransform, initializer);
                    futuresTransform.future.addListener(callback, executor6);
                }
                return "ProcessCameraProvider-initializeCameraX";
            }
            case 5: {
                androidx.camera.view.e_2 target0 = (androidx.camera.view.e_2)this.target;
                Surface argument0 = (Surface)this.argument;
                Objects.requireNonNull(target0);
                Logger.log("TextureViewImpl", "Surface set on Preview.");
                androidx.camera.core.s_2 req = target0.h;
                Executor executor6 = PermissionUtils.getDiskExecutor();
                // A null completer fails here, before it is wrapped and passed to the surface
                // request.
                Objects.requireNonNull(completer);
                req.a(argument0, executor6, new androidx.activity.h_2(completer));
                // The label embeds the string forms of the request and the surface for logging.
                String str2 = "provideSurface[request=" + target0.h + " surface=" + argument0 + "]";
                return str2;
            }
            // Built by the Deferred constructor (kind 6): the completer is settled through
            // DeferredCompletion when the Deferred finishes, and the stored argument is returned
            // as the label.
            default: {
                Deferred _this = (Deferred)this.target;
                Object obj = (Object)this.argument;
                KotlinIntrinsics.checkNotNullParameter((Object)_this, "$this_asListenableFuture");
                KotlinIntrinsics.checkNotNullParameter(completer, "completer");
                _this.invokeOnCompletion(new DeferredCompletion(completer, _this));
                return obj;
            }
        }
    }

    /**
     * Kind 18. Stores the sync result and the received file on the slave, then runs its onComplete
     * hook if one is set; both fields are written before the hook runs, so the hook sees both.
     */
    @Override
    public void file(File file) {
        FileSync.Slave slave = (FileSync.Slave)this.target;
        SyncResult result = (SyncResult)this.argument;
        KotlinIntrinsics.checkNotNullParameter(slave, "$slave");
        KotlinIntrinsics.checkNotNullParameter(file, "file");
        slave.result = result;
        slave.file = file;
        Runnable onComplete = slave.onComplete;
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Kind 6, the pairing served by resolve's default branch.
     */
    public TaskDispatcher(Deferred _this, Object obj) {
        this.kind = 6;
        this.target = _this;
        this.argument = obj;
    }

    /**
     * Kind 17. Submits an event for appId only when info is non-null with h set and GraphBatch's
     * auto-log setting is enabled. The whole body is skipped while AppEventTracker is shielded,
     * and any throwable is handed to CrashShield rather than propagated.
     */
    public void enableAutoLogging() {
        com.facebook.internal.m_2 info = (com.facebook.internal.m_2)this.target;
        String appId = (String)this.argument;
        AppEventTracker tracker = AppEventTracker.INSTANCE;
        if (!CrashShield.isShielded(AppEventTracker.class)) {
            try {
                KotlinIntrinsics.checkNotNullParameter(appId, "$appId");
                // Despite its name, this flag only records info.h; a null info leaves it false.
                boolean rotNeed = false;
                if (info != null && info.h) {
                    rotNeed = true;
                }

                SdkSettings aRO = SdkSettings.INSTANCE;
                GraphBatch graphBatch = GraphBatch.INSTANCE;
                // Stays false when GraphBatch is shielded or its initialisation throws, and that
                // suppresses the submission.
                boolean enabled = false;
                if (!CrashShield.isShielded(GraphBatch.class)) {
                    try {
                        graphBatch.ensureInitialized();
                        enabled = GraphBatch.autoLogSetting.isEnabled();
                    } catch (Throwable throwable) {
                        CrashShield.shield(throwable, GraphBatch.class);
                    }
                }

                if (rotNeed) {
                    if (enabled) {
                        AppEventTracker.INSTANCE.submitEvent(appId);
                    }
                }
            } catch (Throwable throwable) {
                CrashShield.shield(throwable, AppEventTracker.class);
            }
        }
    }

    /**
     * Kind 20 marks the given messages as processed in the batch's event store. The default
     * branch, reached by the Map constructor (kind 21), logs dropped entries. Both branches return
     * null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 20: {
                Batch target0 = (Batch)this.target;
                Iterable messages = (Iterable)this.argument;
                target0.eventStore.markProcessed(messages);
                return null;
            }
            default: {
                Batch target0 = (Batch)this.target;
                Map missingKeys = (Map)this.argument;
                Objects.requireNonNull(target0);
                // Passes each entry's Integer value and String key to logDropped with reason
                // INVALID_PAYLOD; for example, {"a"=3} produces one call with 3 and "a". An empty
                // map logs nothing.
                Iterator iterator = missingKeys.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    target0.droppedEventLogger.logDropped(((Integer) entry.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Kind 10: forwards the stored target and argument, the listener and the flags to the static
     * a_2.M.
     */
    @Override
    public void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.a_2) this.target, (an) this.argument, (com.applovin.exoplayer2.a.b_2) obj, flags);
    }


    /**
     * Kind 10, served by the two-argument invoke.
     */
    public TaskDispatcher(com.applovin.exoplayer2.a.a_2 target0, an argument0) {
        this.kind = 10;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 24. Copies, key by key in indexOfKey's order, the holder stored in target0.holders into
     * a new SparseArray sized to match, then flushes the sink. A key with no holder fails with a
     * NullPointerException before the flush.
     */
    @Override
    public void handle(Object obj, IntKeyList indexOfKey) {
        Source target0 = (Source) this.target;
        com.google.android.exoplayer2.q_2 player = (com.google.android.exoplayer2.q_2) this.argument;
        Sink sink = (Sink) obj;
        SparseArray<Sink.Holder> oldHolders = target0.holders;
        SparseArray newHolders = new SparseArray<>(indexOfKey.size());

        for (int i = 0; i < indexOfKey.size(); i += 1) {
            // Each index is checked against the current size before its key is read.
            Utils.checkIndex(i, 0, indexOfKey.size());
            int key = indexOfKey.items.keyAt(i);
            Sink.Holder holder2 = oldHolders.get(key);
            Objects.requireNonNull(holder2);

            newHolders.append(key, holder2);
        }

        sink.flush();
    }

    /**
     * Kind 24, served by handle.
     */
    public TaskDispatcher(Source target0, com.google.android.exoplayer2.q_2 argument0) {
        this.kind = 24;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kinds 23, 25, 26, 27, 28 and 29 each pair a Sink.Holder with one event value; the type of
     * the second parameter alone decides which Sink callback the one-argument invoke runs.
     */
    public TaskDispatcher(Sink.Holder target0, Metadata argument0) {
        this.kind = 23;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(Sink.Holder target0, PlaybackError argument0) {
        this.kind = 25;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(Sink.Holder target0, LayoutMetrics argument0) {
        this.kind = 27;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(Sink.Holder target0, List argument0) {
        this.kind = 26;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(Sink.Holder target0, com.google.android.exoplayer2.m_2 argument0) {
        this.kind = 28;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(Sink.Holder target0, SeekInfo argument0) {
        this.kind = 29;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kinds 7 to 14 forward the stored target and argument, plus the listener, to a static method
     * of a_2 chosen by kind. Kind 22 calls j on the listener. The remaining kinds call one Sink
     * callback each.
     */
    @Override
    public void invoke(Object obj) {

        switch (this.kind) {
            case 7:
                com.applovin.exoplayer2.a.a_2.u((com.applovin.exoplayer2.a.b_2.a_2) this.target, (an.a_2) this.argument,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 8:
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                        (com.applovin.exoplayer2.g.a_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 9:
                com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                        (com.applovin.exoplayer2.h.m_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 11:
                com.applovin.exoplayer2.a.a_2.g0((com.applovin.exoplayer2.a.b_2.a_2) this.target, (ak_2) this.argument,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 12:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) this.target, (am) this.argument,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 13:
                com.applovin.exoplayer2.a.a_2.v((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                        (com.applovin.exoplayer2.m.o_2) this.argument, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 14:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) this.target, (ac_2) this.argument,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 22: {
                PlaybackSnapshot target = (PlaybackSnapshot)this.target;
                TrackSelectionInfo info = (TrackSelectionInfo)this.argument;
                ((com.google.android.exoplayer2.q_2.c_2) obj).j(target.trackGroups, info);
                break;
            }
            case 23: {
                Sink.Holder target = (Sink.Holder)this.target;
                Metadata metadata = (Metadata)this.argument;
                Sink sink = (Sink)obj;
                sink.onMetadata();
                break;
            }
            case 25: {
                Sink.Holder target = (Sink.Holder)this.target;
                PlaybackError playerError = (PlaybackError) this.argument;
                Sink sink = (Sink)obj;
                sink.onPlayerError();
                break;
            }
            case 26: {
                Sink.Holder target = (Sink.Holder)this.target;
                List cues = (List) this.argument;
                Sink sink = (Sink)obj;
                sink.onCues();
                break;
            }
            case 27: {
                Sink.Holder target = (Sink.Holder)this.target;
                LayoutMetrics timeline = (LayoutMetrics)this.argument;
                Sink sink = (Sink)obj;
                sink.onTimelineChanged();
                int width = timeline.width;
                // For this event, onTimelineChanged always runs before onTracksChanged.
                sink.onTracksChanged();
                break;
            }
            case 28: {
                Sink.Holder target = (Sink.Holder)this.target;
                com.google.android.exoplayer2.m_2 format = (com.google.android.exoplayer2.m_2)this.argument;
                Sink sink = (Sink)obj;
                sink.onFormatChanged();
                break;
            }
            // Reached by the SeekInfo constructor (kind 29), which runs onSeek.
            default: {
                Sink.Holder target = (Sink.Holder)this.target;
                SeekInfo seekInfo = (SeekInfo)this.argument;
                Sink sink = (Sink) obj;
                sink.onSeek();
                break;
            }
        }
    }

    /**
     * Kind 22, served by the one-argument invoke.
     */
    public TaskDispatcher(PlaybackSnapshot target0, TrackSelectionInfo argument0) {
        this.kind = 22;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kinds 7, 8, 9, 11, 12, 13 and 14 share this target type; only the second parameter's type
     * selects the kind, and with it the forwarding method.
     */
    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, an.a_2 argument0) {
        this.kind = 7;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, com.applovin.exoplayer2.g.a_2 argument0) {
        this.kind = 8;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, com.applovin.exoplayer2.h.m_2 argument0) {
        this.kind = 9;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, ak_2 argument0) {
        this.kind = 11;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, am argument0) {
        this.kind = 12;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, com.applovin.exoplayer2.m.o_2 argument0) {
        this.kind = 13;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(com.applovin.exoplayer2.a.b_2.a_2 target0, ac_2 argument0) {
        this.kind = 14;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 17, served by enableAutoLogging.
     */
    public TaskDispatcher(com.facebook.internal.m_2 target0, String argument0) {
        this.kind = 17;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 18, served by file.
     */
    public TaskDispatcher(FileSync.Slave target0, SyncResult argument0) {
        this.kind = 18;
        this.target = target0;
        this.argument = argument0;
    }

    public TaskDispatcher(GetTokenLoginMethodHandler target0, LoginClient.Request argument0) {
        this.kind = 19;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 20: execute marks these messages as processed.
     */
    public TaskDispatcher(Batch target0, Iterable argument0) {
        this.kind = 20;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 21: execute logs each entry of this map as dropped.
     */
    public TaskDispatcher(Batch target0, Map argument0) {
        this.kind = 21;
        this.target = target0;
        this.argument = argument0;
    }



    /**
     * Kind 3: resolve validates the bundle, builds one request per stage and submits them.
     */
    public TaskDispatcher(ImageCapture target0, ImageCapture.g_2 argument0) {
        this.kind = 3;
        this.target = target0;
        this.argument = argument0;
    }


    public TaskDispatcher(CaptureOptions.Builder target0, androidx.camera.core.impl.r_2 argument0) {
        this.kind = 1;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 2: resolve queues an InitTask on target0's executor.
     */
    public TaskDispatcher(CameraInit target0, Context argument0) {
        this.kind = 2;
        this.target = target0;
        this.argument = argument0;
    }



    /**
     * Kind 4: resolve chains camera initialisation onto the provider's pending future.
     */
    public TaskDispatcher(ProcessCameraProvider target0, CameraInit argument0) {
        this.kind = 4;
        this.target = target0;
        this.argument = argument0;
    }

    /**
     * Kind 5: resolve provides this surface to target0's request.
     */
    public TaskDispatcher(androidx.camera.view.e_2 target0, Surface argument0) {
        this.kind = 5;
        this.target = target0;
        this.argument = argument0;
    }
}
