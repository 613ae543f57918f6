/*
 * Packs one deferred call into a Runnable so it can run later wherever a Runnable is accepted.
 * Each constructor records a numeric kind plus three argument objects, and run() switches on that
 * kind, casts the arguments back to the types that constructor took, and performs the matching
 * action. The constructor and run() must agree on the kind number and on the argument order,
 * because nothing else ties them together; a mismatch shows up only as a ClassCastException when
 * run() executes. All fields are final, so a given instance performs the same action with the same
 * arguments each time it runs.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Bundle;
import android.view.Surface;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookRequestError;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.exoplayer2.Format;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.HomeSectionAdapter;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import adcallback.AdShowCallback;
import adconfig.AdConfigFetchTask;
import adconfig.AdConfigRepository;
import adinsertion.AdInsertionSource;
import advert.AdvertisementManager;
import analytics.PlaybackAnalytics;
import audio.AudioRendererListener;
import auth.LoginException;
import auth.ServiceException;
import camera.CaptureSessionCallbacks;
import camera.CaptureSessionHolder;
import app.config.CacheStore;
import content.ContentFetcher;
import decoder.ReuseEvaluation;
import delivery.EventQueue;
import delivery.EventUploader;
import functions.ResultCallback;
import http.ExecutorCallAdapterFactory;
import http.HttpCallback;
import http.HttpResponse;
import lazyinit.Lazies;
import lazyinit.LazyValue;
import media.LoadData;
import messaging.IntentTaskService;
import observer.ObserverSwitch;
import observer.StateListener;
import platform.DeviceInfo;
import request.UploadRequest;
import runtime.KotlinIntrinsics;
import app.core.DispatchTask;
import app.ads.splash.TimeoutRunnable;
import tracking.EventTracker;
import tracking.TrackedEvent;
import tracking.TrackerSession;
import transport.UploadClient;
import transport.UploadResponse;

import app.config.ConfigManager;
import app.config.ConfigManager.FirebaseSourceFactory;
import app.config.ConfigManager.FlurrySourceFactory;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and the three
 * argument fields hold the values it works on.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch taken in run(). Only the constructors set it, and no two constructors set
     * the same value; the default branch of the switch serves kind 27.
     */
    public final int kind;
    /**
     * Holds the first argument; its real type depends on kind, and run() casts it back before use.
     */
    public final Object firstArg;
    /**
     * Holds the second argument; the order in which it is stored must match the cast in the branch
     * that reads it.
     */
    public final Object secondArg;
    /**
     * Holds the third argument. Some kinds accept null here, such as an absent earlier entry in
     * kind 2, while others cast and use it directly.
     */
    public final Object thirdArg;

    /**
     * Kind 0: run() adds the listener to the host registry's listener collection and maps it to
     * the executor, so the registry records both the listener and the executor chosen for it.
     */
    public TaskRunnable(ListenerHost listenerHost, Executor executor, StateListener stateListener) {
        kind = 0;
        this.firstArg = listenerHost;
        this.secondArg = executor;
        this.thirdArg = stateListener;
    }

    /**
     * Kind 1: run() reports a prepared surface for the given capture session through the callback
     * object held by the session state callback.
     */
    public TaskRunnable(CaptureSessionHolder.SessionStateCallback sessionStateCallback, CameraCaptureSession cameraCaptureSession, Surface surface) {
        kind = 1;
        this.firstArg = sessionStateCallback;
        this.secondArg = cameraCaptureSession;
        this.thirdArg = surface;
    }

    /**
     * Kind 2: swaps observers on the switch's source; previousEntry may be null when there is
     * nothing to detach.
     */
    public TaskRunnable(ObserverSwitch observerSwitch, ObserverSwitch.Entry previousEntry, ObserverSwitch.Entry nextEntry) {
        kind = 2;
        this.firstArg = observerSwitch;
        this.secondArg = previousEntry;
        this.thirdArg = nextEntry;
    }

    /**
     * Kind 3: starts emoji metadata loading on the given pool. Failures are reported to
     * loaderCallback, and the pool is shut down when they occur.
     */
    public TaskRunnable(EmojiCompatInitializer.b_2 loader, androidx.emoji2.text.e_2.h_2 loaderCallback, ThreadPoolExecutor threadPoolExecutor) {
        kind = 3;
        this.firstArg = loader;
        this.secondArg = loaderCallback;
        this.thirdArg = threadPoolExecutor;
    }

    /**
     * Kind 4. It shares its second and third parameter types with kind 7, so the compiler picks
     * between the two overloads by the type of the first argument.
     */
    public TaskRunnable(com.applovin.exoplayer2.b.g_2.a_2 dispatcher, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
        kind = 4;
        this.firstArg = dispatcher;
        this.secondArg = format;
        this.thirdArg = evaluation;
    }

    /**
     * Kind 5: run() forwards all three values, unchanged, to a static method on the first
     * argument's type.
     */
    public TaskRunnable(com.applovin.exoplayer2.d.g_2.a_2 dispatcher, com.applovin.exoplayer2.d.g_2 listener, Exception exception) {
        kind = 5;
        this.firstArg = dispatcher;
        this.secondArg = listener;
        this.thirdArg = exception;
    }

    /**
     * Kind 6: run() forwards all three values, unchanged, to a static method on the first
     * argument's type.
     */
    public TaskRunnable(com.applovin.exoplayer2.h.q_2.a_2 dispatcher, com.applovin.exoplayer2.h.q_2 listener, com.applovin.exoplayer2.h.m_2 loadData) {
        kind = 6;
        this.firstArg = dispatcher;
        this.secondArg = listener;
        this.thirdArg = loadData;
    }

    /**
     * Kind 7: handled exactly like kind 4, but through the static method on this dispatcher's
     * type.
     */
    public TaskRunnable(com.applovin.exoplayer2.m.n_2.a_2 dispatcher, com.applovin.exoplayer2.v_2 format, com.applovin.exoplayer2.c.h_2 evaluation) {
        kind = 7;
        this.firstArg = dispatcher;
        this.secondArg = format;
        this.thirdArg = evaluation;
    }

    /**
     * Kind 8: completes a custom-tab login. The same request and bundle are used both for
     * processing and for reporting the outcome.
     */
    public TaskRunnable(CustomTabLoginMethodHandler customTabLoginMethodHandler, LoginClient.Request request, Bundle bundle) {
        kind = 8;
        this.firstArg = customTabLoginMethodHandler;
        this.secondArg = request;
        this.thirdArg = bundle;
    }

    /**
     * Kind 9: completes a native-app login. Its signature matches kind 8 except for the handler
     * type, which selects the overload.
     */
    public TaskRunnable(NativeAppLoginMethodHandler nativeAppLoginMethodHandler, LoginClient.Request request, Bundle bundle) {
        kind = 9;
        this.firstArg = nativeAppLoginMethodHandler;
        this.secondArg = request;
        this.thirdArg = bundle;
    }

    /**
     * Kind 12: passes the error to the listener together with two values taken from the
     * dispatcher.
     */
    public TaskRunnable(com.google.android.exoplayer2.drm.e_2.a_2 dispatcher, com.google.android.exoplayer2.drm.e_2 listener, Exception exception) {
        kind = 12;
        this.firstArg = dispatcher;
        this.secondArg = listener;
        this.thirdArg = exception;
    }

    /**
     * Kind 10: refreshes the analytics queue tracker from a newly built period queue and the
     * period currently being read.
     */
    public TaskRunnable(com.google.android.exoplayer2.o_2 playerImpl, com.google.common.collect.p_2.a_2 periodQueueBuilder,
            com.google.android.exoplayer2.source.k_2.a_2 readingPeriodId) {
        kind = 10;
        this.firstArg = playerImpl;
        this.secondArg = periodQueueBuilder;
        this.thirdArg = readingPeriodId;
    }

    /**
     * Kind 13: passes the load data to the listener together with two values taken from the
     * dispatcher.
     */
    public TaskRunnable(com.google.android.exoplayer2.source.l_2.a_2 dispatcher, com.google.android.exoplayer2.source.l_2 listener, LoadData loadData) {
        kind = 13;
        this.firstArg = dispatcher;
        this.secondArg = listener;
        this.thirdArg = loadData;
    }

    /**
     * Kind 15: notifies the video listener of a format change in two steps; it mirrors kind 11.
     */
    public TaskRunnable(com.google.android.exoplayer2.video.d_2.a_2 dispatcher, Format format, ReuseEvaluation evaluation) {
        kind = 15;
        this.firstArg = dispatcher;
        this.secondArg = format;
        this.thirdArg = evaluation;
    }

    /**
     * Kind 16: hands the intent and completion source to the service's static processIntent.
     */
    public TaskRunnable(IntentTaskService intentTaskService, Intent intent, TaskCompletionSource taskCompletionSource) {
        kind = 16;
        this.firstArg = intentTaskService;
        this.secondArg = intent;
        this.thirdArg = taskCompletionSource;
    }

    /**
     * Kind 17: passes the name and the config container to the consumer.
     */
    public TaskRunnable(BiConsumer biConsumer, String name, com.google.firebase.remoteconfig.internal.ConfigContainer configContainer) {
        kind = 17;
        this.firstArg = biConsumer;
        this.secondArg = name;
        this.thirdArg = configContainer;
    }

    /**
     * Kind 25: the string comes first here, unlike most kinds, where the acting object is stored
     * first.
     */
    public TaskRunnable(String str, ContentFetcher contentFetcher, ResultCallback resultCallback) {
        kind = 25;
        this.firstArg = str;
        this.secondArg = contentFetcher;
        this.thirdArg = resultCallback;
    }

    /**
     * Kind 20: delegates to the static EventTracker.track with the session and the event.
     */
    public TaskRunnable(EventTracker eventTracker, TrackerSession trackerSession, TrackedEvent trackedEvent) {
        kind = 20;
        this.firstArg = eventTracker;
        this.secondArg = trackerSession;
        this.thirdArg = trackedEvent;
    }

    /**
     * Kind 11: sends the audio format change, first plainly and then together with the reuse
     * evaluation.
     */
    public TaskRunnable(AudioRendererListener.Dispatcher dispatcher, Format format, ReuseEvaluation evaluation) {
        kind = 11;
        this.firstArg = dispatcher;
        this.secondArg = format;
        this.thirdArg = evaluation;
    }

    /**
     * Kind 22: upload failure. The Throwable comes before the request, while kind 23 puts the
     * request second and the response third.
     */
    public TaskRunnable(EventUploader eventUploader, Throwable throwable, UploadRequest uploadRequest) {
        kind = 22;
        this.firstArg = eventUploader;
        this.secondArg = throwable;
        this.thirdArg = uploadRequest;
    }

    /**
     * Kind 23: upload completion, delegated to EventUploader.Tasks.onUploadFinished.
     */
    public TaskRunnable(EventUploader eventUploader, UploadRequest uploadRequest, UploadResponse uploadResponse) {
        kind = 23;
        this.firstArg = eventUploader;
        this.secondArg = uploadRequest;
        this.thirdArg = uploadResponse;
    }

    /**
     * Kind 24: both values are Strings, so swapping them compiles without complaint; run() passes
     * them to UploadClient.report in the stored order.
     */
    public TaskRunnable(UploadClient uploadClient, String str, String str2) {
        kind = 24;
        this.firstArg = uploadClient;
        this.secondArg = str;
        this.thirdArg = str2;
    }

    /**
     * Kind 26: HTTP failure relay. A literal null as the third argument would be ambiguous between
     * this overload and kind 27 and would not compile without a cast.
     */
    public TaskRunnable(ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay callbackRelay, HttpCallback httpCallback, Throwable throwable) {
        kind = 26;
        this.firstArg = callbackRelay;
        this.secondArg = httpCallback;
        this.thirdArg = throwable;
    }

    /**
     * Kind 27, handled by the default branch of run(). The response is delivered only if the call
     * has not been canceled by then.
     */
    public TaskRunnable(ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay callbackRelay, HttpCallback httpCallback, HttpResponse httpResponse) {
        kind = 27;
        this.firstArg = callbackRelay;
        this.secondArg = httpCallback;
        this.thirdArg = httpResponse;
    }

    /**
     * Kind 19: scrolls the RecyclerView horizontally by the offset that the adapter stores for the
     * holder's position.
     */
    public TaskRunnable(RecyclerView recyclerView, HomeSectionAdapter homeSectionAdapter, RecyclerView.ViewHolder holder) {
        kind = 19;
        this.firstArg = recyclerView;
        this.secondArg = homeSectionAdapter;
        this.thirdArg = holder;
    }

    /**
     * Kind 21: delegates to EventQueue.Tasks.enqueue with the builder, the queue and the session.
     */
    public TaskRunnable(TrackedEvent.Builder eventBuilder, EventQueue eventQueue, TrackerSession trackerSession) {
        kind = 21;
        this.firstArg = eventBuilder;
        this.secondArg = eventQueue;
        this.thirdArg = trackerSession;
    }

    @Override
    public void run() {
        // Every branch ends in return or throw, so no branch falls through into the next.
        switch (kind) {
            case 0:
                ListenerHost listenerHost = (ListenerHost) firstArg;
                Executor listenerExecutor = (Executor) secondArg;
                StateListener stateListener = (StateListener) thirdArg;
                // The listener is added first and then mapped to its executor, so after this step
                // both registry structures refer to the same listener.
                ListenerHost.Registry registry = listenerHost.registry;
                registry.listeners.add(stateListener);
                registry.executors.put(stateListener, listenerExecutor);
                return;
            case 1:
                CaptureSessionHolder.SessionStateCallback sessionStateCallback = (CaptureSessionHolder.SessionStateCallback) firstArg;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) secondArg;
                Surface surface = (Surface) thirdArg;
                // The callback passed on is the one stored inside the session state callback, not
                // the state callback itself.
                CaptureSessionCallbacks.onSurfacePrepared(sessionStateCallback.callback, cameraCaptureSession, surface);
                return;
            case 2:
                ObserverSwitch observerSwitch = (ObserverSwitch) firstArg;
                ObserverSwitch.Entry previousEntry = (ObserverSwitch.Entry) secondArg;
                ObserverSwitch.Entry nextEntry = (ObserverSwitch.Entry) thirdArg;
                // A null previous entry means no observer was attached before, so the removal is
                // skipped. The next entry is added in either case.
                if (previousEntry != null) {
                    observerSwitch.source.removeObserver(previousEntry);
                }
                observerSwitch.source.addObserver(nextEntry);
                return;
            case 3:
                EmojiCompatInitializer.b_2 emojiLoader = (EmojiCompatInitializer.b_2) firstArg;
                androidx.emoji2.text.e_2.h_2 loaderCallback = (androidx.emoji2.text.e_2.h_2) secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) thirdArg;
                // This check sits outside the try block, so a null loader throws from run() itself
                // instead of being reported to loaderCallback.
                Objects.requireNonNull(emojiLoader);
                try {
                    androidx.emoji2.text.e_2.c_2 config = androidx.emoji2.text.c_2.a(emojiLoader.a);
                    // A null configuration raises a RuntimeException, which the catch below turns
                    // into a loaderCallback failure followed by a pool shutdown.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.j_2.b_2 metadataLoader = (androidx.emoji2.text.j_2.b_2) config.a_5;
                    // The executor is assigned while holding the lock object that the metadata
                    // loader exposes, so code synchronizing on that same lock sees the new value.
                    synchronized (metadataLoader.d_4) {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    // Loading starts only after the executor is set, and the object handed to the
                    // loader is built from the same loader, callback and pool.
                    config.a_5.a(new androidx.emoji2.text.f_2(emojiLoader, loaderCallback, threadPoolExecutor));
                } catch (Throwable throwable) {
                    loaderCallback.a(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            case 4:
                // This branch does no checks of its own; it casts the arguments and hands them to
                // the static method.
                com.applovin.exoplayer2.b.g_2.a_2.f((com.applovin.exoplayer2.b.g_2.a_2) firstArg,
                        (com.applovin.exoplayer2.v_2) secondArg, (com.applovin.exoplayer2.c.h_2) thirdArg);
                return;
            case 5:
                com.applovin.exoplayer2.d.g_2.a_2.a((com.applovin.exoplayer2.d.g_2.a_2) firstArg,
                        (com.applovin.exoplayer2.d.g_2) secondArg, (Exception) thirdArg);
                return;
            case 6:
                com.applovin.exoplayer2.h.q_2.a_2.c((com.applovin.exoplayer2.h.q_2.a_2) firstArg,
                        (com.applovin.exoplayer2.h.q_2) secondArg, (com.applovin.exoplayer2.h.m_2) thirdArg);
                return;
            case 7:
                com.applovin.exoplayer2.m.n_2.a_2.c((com.applovin.exoplayer2.m.n_2.a_2) firstArg,
                        (com.applovin.exoplayer2.v_2) secondArg, (com.applovin.exoplayer2.c.h_2) thirdArg);
                return;
            case 8:
                CustomTabLoginMethodHandler customTabLoginMethodHandler = (CustomTabLoginMethodHandler) firstArg;
                LoginClient.Request request = (LoginClient.Request) secondArg;
                Bundle bundle = (Bundle) thirdArg;
                // Each argument is checked against null under the label shown before any login
                // work begins; this happens outside the try, so such failures leave run()
                // directly.
                KotlinIntrinsics.checkParameterNotNull(customTabLoginMethodHandler, "this$0");
                KotlinIntrinsics.checkParameterNotNull(request, "$request");
                KotlinIntrinsics.checkParameterNotNull(bundle, "$values");
                try {
                    // On success the result is reported with the bundle and a null error. On
                    // LoginException it is reported with a null bundle and the exception, so one
                    // call never carries both. Other exception types propagate out of run().
                    customTabLoginMethodHandler.p(request, bundle);
                    customTabLoginMethodHandler.B(request, bundle, null);
                    return;
                } catch (LoginException loginException) {
                    customTabLoginMethodHandler.B(request, null, loginException);
                    return;
                }
            case 9:
                NativeAppLoginMethodHandler nativeAppLoginMethodHandler = (NativeAppLoginMethodHandler) firstArg;
                LoginClient.Request request2 = (LoginClient.Request) secondArg;
                Bundle bundle2 = (Bundle) thirdArg;
                KotlinIntrinsics.checkParameterNotNull(nativeAppLoginMethodHandler, "this$0");
                KotlinIntrinsics.checkParameterNotNull(request2, "$request");
                KotlinIntrinsics.checkParameterNotNull(bundle2, "$extras");
                try {
                    nativeAppLoginMethodHandler.p(request2, bundle2);
                    nativeAppLoginMethodHandler.E(request2, bundle2);
                    return;
                } catch (ServiceException serviceException) {
                    // A service failure reports three values from the request error.
                    // String.valueOf turns the last of them into text, so 190 arrives as "190" and
                    // a null reference as "null".
                    FacebookRequestError facebookRequestError = serviceException.requestError;
                    nativeAppLoginMethodHandler.D(request2, facebookRequestError.f, facebookRequestError.c(),
                            String.valueOf(facebookRequestError.d));
                    return;
                } catch (LoginException loginException) {
                    // Any other login failure reports only the exception message, with the first
                    // and last values left null.
                    nativeAppLoginMethodHandler.D(request2, null, loginException.getMessage(), null);
                    return;
                }
            case 10:
                com.google.android.exoplayer2.o_2 playerImpl = (com.google.android.exoplayer2.o_2) firstArg;
                com.google.common.collect.p_2.a_2 periodQueueBuilder = (com.google.common.collect.p_2.a_2) secondArg;
                com.google.android.exoplayer2.source.k_2.a_2 readingPeriodId = (com.google.android.exoplayer2.source.k_2.a_2) thirdArg;
                PlaybackAnalytics playbackAnalytics = playerImpl.c;
                // The builder produces the new queue contents, and the tracker stores them as its
                // media period queue.
                AbstractCollection collection = periodQueueBuilder.c();
                PlaybackAnalytics.QueueTracker queueTracker = playbackAnalytics.queueTracker;
                com.google.android.exoplayer2.q_2 player = playbackAnalytics.player;
                Objects.requireNonNull(player);
                Objects.requireNonNull(queueTracker);
                queueTracker.mediaPeriodQueue = com.google.common.collect.p_2.p(collection);
                // Only a non-empty queue updates the playing period, which is taken from index 0,
                // and the reading period. An empty queue leaves both unchanged, and in that case
                // readingPeriodId may be null without failing.
                if (!collection.isEmpty()) {
                    queueTracker.playingMediaPeriod = (com.google.android.exoplayer2.source.k_2.a_2) ((com.google.common.collect.k0_2) collection)
                            .get(0);
                    Objects.requireNonNull(readingPeriodId);
                    queueTracker.readingMediaPeriod = readingPeriodId;
                }
                // The current player period is computed only while it is still unset, so a value
                // found earlier is kept across refreshes.
                if (queueTracker.currentPlayerMediaPeriod == null) {
                    queueTracker.currentPlayerMediaPeriod = PlaybackAnalytics.QueueTracker.findCurrentPlayerMediaPeriod(player,
                            queueTracker.mediaPeriodQueue, queueTracker.playingMediaPeriod, queueTracker.period);
                }
                // Timelines are refreshed from the player's current timeline on every run, whether
                // or not the queue was empty.
                queueTracker.updateMediaPeriodTimelines(player.getCurrentTimeline());
                return;
            case 11:
                AudioRendererListener.Dispatcher audioDispatcher = (AudioRendererListener.Dispatcher) firstArg;
                Format audioFormat = (Format) secondArg;
                ReuseEvaluation audioEvaluation = (ReuseEvaluation) thirdArg;
                AudioRendererListener audioListener = audioDispatcher.listener;
                int audioSdkLevel = DeviceInfo.sdkLevel;
                // The plain format callback always fires before the callback that carries the
                // reuse evaluation, and listeners can rely on that order.
                audioListener.onFormatChanged(audioFormat);
                audioDispatcher.listener.onFormatChangedWithReuse(audioFormat, audioEvaluation);
                return;
            case 12:
                com.google.android.exoplayer2.drm.e_2.a_2 drmDispatcher = (com.google.android.exoplayer2.drm.e_2.a_2) firstArg;
                com.google.android.exoplayer2.drm.e_2 drmListener = (com.google.android.exoplayer2.drm.e_2) secondArg;
                Exception drmError = (Exception) thirdArg;
                // The listener receives the dispatcher's two stored values first and the error
                // last.
                drmListener.M(drmDispatcher.a, drmDispatcher.b, drmError);
                return;
            case 13:
                com.google.android.exoplayer2.source.l_2.a_2 sourceDispatcher = (com.google.android.exoplayer2.source.l_2.a_2) firstArg;
                com.google.android.exoplayer2.source.l_2 sourceListener = (com.google.android.exoplayer2.source.l_2) secondArg;
                LoadData loadData = (LoadData) thirdArg;
                // The listener receives the dispatcher's two stored values first and the load data
                // last.
                sourceListener.N(sourceDispatcher.a, sourceDispatcher.b, loadData);
                return;
            case 14:
                AdInsertionSource.EventDispatcher adEventDispatcher = (AdInsertionSource.EventDispatcher) firstArg;
                com.google.android.exoplayer2.source.k_2.a_2 adMediaPeriodId = (com.google.android.exoplayer2.source.k_2.a_2) secondArg;
                IOException adLoadError = (IOException) thirdArg;
                Objects.requireNonNull(adEventDispatcher);
                throw null;
            case 15:
                com.google.android.exoplayer2.video.d_2.a_2 videoDispatcher = (com.google.android.exoplayer2.video.d_2.a_2) firstArg;
                Format videoFormat = (Format) secondArg;
                ReuseEvaluation videoEvaluation = (ReuseEvaluation) thirdArg;
                com.google.android.exoplayer2.video.d_2 videoListener = videoDispatcher.b;
                int videoSdkLevel = DeviceInfo.sdkLevel;
                // The same two-step order as kind 11 applies: the format alone first, then the
                // format together with its evaluation.
                videoListener.G(videoFormat);
                videoDispatcher.b.P(videoFormat, videoEvaluation);
                return;
            case 16:
                // All the work happens inside the static processIntent, which receives the
                // service, the intent and the completion source.
                IntentTaskService.processIntent((IntentTaskService) firstArg, (Intent) secondArg, (TaskCompletionSource) thirdArg);
                return;
            case 17:
                BiConsumer biConsumer = (BiConsumer) firstArg;
                String name = (String) secondArg;
                com.google.firebase.remoteconfig.internal.ConfigContainer configContainer = (com.google.firebase.remoteconfig.internal.ConfigContainer) thirdArg;
                Pattern pattern = CacheStore.VALUE_PATTERN;
                // The name and container are passed to the consumer unchanged.
                biConsumer.accept(name, configContainer);
                return;
            case 19:
                RecyclerView recyclerView = (RecyclerView) firstArg;
                HomeSectionAdapter homeSectionAdapter = (HomeSectionAdapter) secondArg;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) thirdArg;
                KotlinIntrinsics.checkParameterNotNull(recyclerView, "$it");
                KotlinIntrinsics.checkParameterNotNull(homeSectionAdapter, "this$0");
                KotlinIntrinsics.checkParameterNotNull(holder, "$holder");
                // The holder must be a SectionViewHolder that is still bound when this runs,
                // because an unbound holder reports position -1, which is out of range for the
                // array. For example, position 2 with scrollOffsets[2] = 120 gives scrollBy(120,
                // 0), which moves only along x.
                recyclerView.scrollBy(homeSectionAdapter.scrollOffsets[((HomeSectionAdapter.SectionViewHolder) holder).getBindingAdapterPosition()], 0);
                return;
            case 20:
                // Cases 20 to 25 only cast their arguments and hand them, in stored order, to
                // static helpers.
                EventTracker.track((EventTracker) firstArg, (TrackerSession) secondArg, (TrackedEvent) thirdArg);
                return;
            case 21:
                EventQueue.Tasks.enqueue((TrackedEvent.Builder) firstArg, (EventQueue) secondArg, (TrackerSession) thirdArg);
                return;
            case 22:
                EventUploader.Tasks.onUploadFailed((EventUploader) firstArg, (Throwable) secondArg, (UploadRequest) thirdArg);
                return;
            case 23:
                EventUploader.Tasks.onUploadFinished((EventUploader) firstArg, (UploadRequest) secondArg, (UploadResponse) thirdArg);
                return;
            case 24:
                UploadClient.report((UploadClient) firstArg, (String) secondArg, (String) thirdArg);
                return;
            case 25:
                ContentFetcher.fetch((String) firstArg, (ContentFetcher) secondArg, (ResultCallback) thirdArg);
                return;
            case 26:
                ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay callbackRelay = (ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay) firstArg;
                HttpCallback httpCallback = (HttpCallback) secondArg;
                Throwable failure = (Throwable) thirdArg;
                // The callback receives the relay's outer call, not the relay itself, together
                // with the failure.
                httpCallback.onFailure(callbackRelay.outer, failure);
                return;
            default:
                ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay responseRelay = (ExecutorCallAdapterFactory.ExecutorCall.CallbackRelay) firstArg;
                HttpCallback responseCallback = (HttpCallback) secondArg;
                HttpResponse httpResponse = (HttpResponse) thirdArg;
                // Cancellation is checked when this runs, not when the response arrived. A call
                // canceled in between therefore gets onFailure with an IOException reading
                // "Canceled", and its response is dropped.
                if (responseRelay.outer.delegate.isCanceled()) {
                    responseCallback.onFailure(responseRelay.outer, new IOException("Canceled"));
                    return;
                } else {
                    // The response is delivered only for a call that is not canceled, again paired
                    // with the relay's outer call.
                    responseCallback.onResponse(responseRelay.outer, httpResponse);
                    return;
                }
        }
    }
}
