/*
 * Packs many small callbacks into one Runnable. Each constructor stores a target, an argument and
 * a kind number fixed by its parameter types, and run() casts both back and performs the matching
 * step. The steps include swapping a render surface, handing a value to a waiting provider once,
 * adding to a lazily loaded provider set, delivering events and intents, completing a task source,
 * running a job then releasing a latch, reporting ad load failures, attaching test-suite views and
 * injecting script into a web view. Kinds 14 to 23 only forward to static helpers, and the default
 * branch handles kind 24.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import adcontrol.PremiumAdGate;
import adcontrol.UiTask;

import valvabex.AdError;
import valvabex.AdPresenter;
import valvabex.AdUnit;

import adload.LoadCallbacks;

import admarkup.MarkupHandler;

import adpayload.PayloadReceiver;

import ads.AdManager;
import ads.AdsInitializer;

import adscript.ScriptRunner;

import adstate.AdState;
import adstate.StateTracker;

import adweb.WebViewBinder;

import callback.CompletionCallback;

import com.veltelix.ads.AdmobOpenAppManager;
import com.veltelix.ads.AdxOpenAppManager;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.DailyWorker;
import com.pelrorio.scan.bluelinefiltertiktok.free.notification.NotificationConfig;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingPreviewFragment;

import components.LazyProviderSet;
import components.NoOpProviders;
import components.PendingProvider;

import configvalues.ParameterReader;

import consumers.ResultConsumer;

import events.BusEvent;
import events.EventListener;

import intents.IntentProcessor;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import jvmsupport.ClassRefs;
import jvmsupport.IntBox;

import launch.SplashResultHandler;

import lazyinit.Lazies;
import lazyinit.SynchronizedLazyValue;

import prefs.TokenPreferences;

import providers.DeferredValue;
import providers.ValueProvider;

import reminders.NotificationPreferences;

import remoteconfig.ConfigInitializers;
import remoteconfig.RemoteConfigStore;

import render.SurfaceRenderer;

import splash.OpenAppCompletion;
import splash.OpenAppListener;
import splash.SplashAds;
import splash.SplashTimeoutListener;

import sync.LatchReleaseTask;

import ui.KoinAccessor;

import webview.AppSetIdHandler;

/** Runnable that performs one of several deferred actions, chosen by {@code kind}. */
public final class DispatchTask implements Runnable {
  /**
   * The constructors assign only 0 to 10 and 14 to 24; a value without its own case falls to the
   * WebView binding in the default branch.
   */
  public final int kind;

  /**
   * Holds the object acted on. Its real type depends on kind, and run() relies on the constructor
   * pairing for every cast.
   */
  public final Object target;

  public final Object argument;

  /**
   * Overload resolution on the static argument types picks the constructor and so the kind; for
   * example, a Runnable with a CountDownLatch always becomes kind 7.
   */
  public DispatchTask(com.google.firebase.messaging.f_2 target, TaskCompletionSource argument) {

    this.kind = 6;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(LevelPlayNativeAd target, IronSourceError argument) {

    this.kind = 8;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(LazyProviderSet target, ValueProvider argument) {

    this.kind = 3;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(com.google.android.exoplayer2.video.d_2.a_2 target, Exception argument) {

    this.kind = 0;

    this.target = target;

    this.argument = argument;
  }

  @Override
  public void run() {

    switch (kind) {
      case 0:

         {

          final com.google.android.exoplayer2.video.d_2.a_2 holder = (com.google.android.exoplayer2.video.d_2.a_2) target;

          final Exception exception = (Exception) argument;

          holder.b.I(exception);
        }

        break;
      case 1:

         {

          final SurfaceRenderer renderer = (SurfaceRenderer) target;

          final SurfaceTexture texture = (SurfaceTexture) argument;

          final SurfaceTexture oldTexture = renderer.texture;

          final Surface oldSurface = renderer.surface;

          // The new Surface is installed and sent to every listener before the old texture and
          // surface are released, so each listener already holds the new one when the old pair
          // goes away.
          final Surface surface = new Surface(texture);

          renderer.texture = texture;

          renderer.surface = surface;

          for (final SurfaceRenderer.SurfaceListener listener : renderer.listeners) {
            listener.onSurfaceChanged(surface);
          }

          // On the first swap both old fields are null and nothing is released.
          if (oldTexture != null) {
            oldTexture.release();
          }

          if (oldSurface != null) {
            oldSurface.release();
          }
        }

        break;
      case 2:

         {

          final PendingProvider holder = (PendingProvider) target;

          final ValueProvider value = (ValueProvider) argument;

          // provided starts as NoOpProviders.EMPTY; any other value means a value was already
          // given, so a second call throws.
          if (holder.provided != NoOpProviders.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
          }

          DeferredValue.ReadyHandler pending;
          // The pending callback is taken and cleared under the holder's lock in the same step
          // that stores the value, so this path hands it out once.
          synchronized (holder) {

            pending = holder.pendingCallback;

            holder.pendingCallback = null;

            holder.provided = value;
          }

          // Runs outside the lock. This step expects a callback to be registered, so
          // pendingCallback must be non-null when the value arrives.
          pending.onAvailable(value);
        }

        break;
      case 3:

         {

          final LazyProviderSet collection = (LazyProviderSet) target;

          final ValueProvider item = (ValueProvider) argument;

          // The null check and the add share one lock on the collection; in the loaded branch,
          // item.get() is called while that lock is held.
          synchronized (collection) {

            // Until the set is loaded, providers are kept and resolved later.
            if (collection.loaded == null) {
              collection.pending.add(item);
            } else {
              collection.loaded.add(item.get());
            }
          }
        }

        break;
      case 4:

         {

          final Map.Entry entry = (Map.Entry) target;

          // Only the entry's key is used, as the listener; its value plays no part here.
          final BusEvent event = (BusEvent) argument;

          ((EventListener) entry.getKey()).onEvent(event);
        }

        break;
      case 5:

        ((IntentProcessor) target).process((Intent) argument);

        break;
      case 6:

         {

          final com.google.firebase.messaging.f_2 service = (com.google.firebase.messaging.f_2) target;

          final TaskCompletionSource completion = (TaskCompletionSource) argument;

          // Throws a NullPointerException at once if the service is null, because this check sits
          // outside the try, so that case does not become a failed task.
          Objects.requireNonNull(service);

          // Any exception from service.a() fails the task source instead of escaping run().
          try {
            completion.setResult(service.a());
          } catch (Exception exception) {
            completion.setException(exception);
          }
        }

        break;
      case 7:

         {

          final Runnable task = (Runnable) target;

          final CountDownLatch latch = (CountDownLatch) argument;

          // The latch is released only after the task returns; if the task throws, the release
          // step is skipped.
          task.run();

          new LatchReleaseTask(latch).run();
        }

        break;
      case 8:

         {

          final LevelPlayNativeAd nativeAd = (LevelPlayNativeAd) target;

          final IronSourceError error = (IronSourceError) argument;

          final LevelPlayNativeAdListener listener = nativeAd.c;

          // With no listener set, the load failure is dropped.
          if (listener != null) {
            listener.onAdLoadFailed(nativeAd, error);
          }
        }

        break;
      case 9:

         {

          final com.ironsource.mediationsdk.testSuite.a_2 screen = (com.ironsource.mediationsdk.testSuite.a_2) target;

          final TestSuiteActivity activity = (TestSuiteActivity) argument;

          final RelativeLayout layout = screen.c;

          // screen.d is placed inside c, when c exists, before c is added to the activity's
          // container.
          if (layout != null) {
            layout.addView(screen.d);
          }

          activity.getContainer().addView(screen.c);
        }

        break;
      case 10:

         {

          final com.ironsource.mediationsdk.testSuite.e.b_2 webScreen = (com.ironsource.mediationsdk.testSuite.e.b_2) target;

          final String script = (String) argument;

          // The javascript: prefix makes the web view run the script in its current page rather
          // than load a new address.
          webScreen.c.loadUrl("javascript:" + script);
        }

        break;
      // Cases 14 to 23 cast target and argument to the kind's types and pass them straight to a
      // static helper that does the work.
      case 14:

        com.vungle.ads.d_2.a((com.vungle.ads.d_2) target, (AdError) argument);

        break;
      case 15:

        AdUnit.Notifier.notifyError((AdUnit) target, (AdError) argument);

        break;
      case 16:

        com.vungle.ads.e_2.b.b((com.vungle.ads.e_2) target, (AdError) argument);

        break;
      case 17:

        com.vungle.ads.e_2.c.a((ImageView) target, (Bitmap) argument);

        break;
      case 18:

        LoadCallbacks.onLoadError((AdPresenter) target, (AdError) argument);

        break;
      case 19:

        StateTracker.applyState((StateTracker) target, (AdState) argument);

        break;
      case 20:

        MarkupHandler.handleMarkup((MarkupHandler) target, (String) argument);

        break;
      case 21:

        PayloadReceiver.receive((PayloadReceiver) target, (Serializable) argument);

        break;
      case 22:

        AppSetIdHandler.onResult((AppSetIdHandler) target, (ResultConsumer) argument);

        break;
      case 23:

        ScriptRunner.runScript((ScriptRunner) target, (String) argument);

        break;
      // Reached by kind 24, the only constructor-assigned value without its own case.
      default:

        WebViewBinder.bind((WebViewBinder) target, (WebView) argument);

        break;
    }
  }

  public DispatchTask(PayloadReceiver target, Serializable argument) {

    this.kind = 21;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(AdUnit target, AdError argument) {

    this.kind = 15;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(com.ironsource.mediationsdk.testSuite.a_2 target, TestSuiteActivity argument) {

    this.kind = 9;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(ScriptRunner target, String argument) {

    this.kind = 23;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(Runnable target, CountDownLatch argument) {

    this.kind = 7;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(IntentProcessor target, Intent argument) {

    this.kind = 5;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(WebViewBinder target, WebView argument) {

    this.kind = 24;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(ImageView target, Bitmap argument) {

    this.kind = 17;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(AdPresenter target, AdError argument) {

    this.kind = 18;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(com.vungle.ads.d_2 target, AdError argument) {

    this.kind = 14;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(com.ironsource.mediationsdk.testSuite.e.b_2 target, String argument) {

    this.kind = 10;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(StateTracker target, AdState argument) {

    this.kind = 19;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(SurfaceRenderer target, SurfaceTexture argument) {

    this.kind = 1;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(Map.Entry target, BusEvent argument) {

    this.kind = 4;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(com.vungle.ads.e_2 target, AdError argument) {

    this.kind = 16;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(MarkupHandler target, String argument) {

    this.kind = 20;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(PendingProvider target, ValueProvider argument) {

    this.kind = 2;

    this.target = target;

    this.argument = argument;
  }

  public DispatchTask(AppSetIdHandler target, ResultConsumer argument) {

    this.kind = 22;

    this.target = target;

    this.argument = argument;
  }
}
