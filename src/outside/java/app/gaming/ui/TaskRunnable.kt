/*
 * Packs many unrelated deferred actions into one Runnable. Each public constructor pairs its
 * argument with a fixed type code, and run switches on that code, casts the target back to its
 * type and performs that target's action. The actions include leaving the video preview, sending
 * an app indexing session request, notifying or releasing SDK, player, surface and ad objects,
 * persisting a queue, counting down a latch and closing the exit screen's activity. Several
 * branches use a flag on the target to avoid repeating work. The branches that use w7.a_2 first
 * ask it whether to skip and then report any throwable to it instead of rethrowing.
 */
package app.gaming.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import app.ads.splash.TimeoutRunnable
import app.callback.WorkItemRunner
import app.events.EventHost
import app.gaming.ui.FragmentNavigation
import app.relay.PendingCallback
import app.work.WorkItem
import com.veltelix.gaming.module.data.model.GameLevel
import com.veltelix.gaming.module.ui.GamingLevelDetailFragment
import com.veltelix.gaming.module.ui.GamingVideoPreviewFragment
import com.facebook.GraphRequest
import com.facebook.internal.a0_2
import com.facebook.internal.n_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.v_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.ExitFragment
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import wd.t_2
import wd.z_2

/**
 * The private constructor is reached only through the typed constructors below, so taskType always
 * matches target's runtime type and the casts in run hold. Codes 0 and 28 are never assigned here.
 */
class TaskRunnable private constructor(val taskType: Int, val target: Any) : Runnable {
    
    // Constructors for each type of task
    constructor(target: GamingVideoPreviewFragment) : this(1, target)
    constructor(target: com.facebook.appevents.l_2) : this(2, target)
    constructor(target: String) : this(3, target)
    constructor(target: h7.c_2) : this(4, target)
    constructor(target: q7.e_2) : this(5, target)
    constructor(target: com.facebook.internal.j_2) : this(6, target)
    constructor(target: com.facebook.internal.l_2.a_2) : this(7, target)
    constructor(target: n_2.b_2) : this(8, target)
    constructor(target: DeviceAuthDialog) : this(9, target)
    constructor(target: WorkItem) : this(10, target)
    constructor(target: v_2) : this(11, target)
    constructor(target: EventHost) : this(12, target)
    constructor(target: com.google.android.exoplayer2.drm.b_2.e_2) : this(13, target)
    constructor(target: com.google.android.exoplayer2.drm.a_2) : this(14, target)
    constructor(target: com.google.android.exoplayer2.ui.b_2) : this(15, target)
    constructor(target: eb.j_2) : this(16, target)
    constructor(target: com.google.firebase.installations.a_2) : this(17, target)
    constructor(target: t_2) : this(18, target)
    constructor(target: z_2.a_2) : this(19, target)
    constructor(target: CountDownLatch) : this(20, target)
    constructor(target: LevelPlayNativeAd) : this(21, target)
    constructor(target: com.ironsource.mediationsdk.testSuite.a_2) : this(22, target)
    constructor(target: com.ironsource.mediationsdk.testSuite.e.b_2) : this(23, target)
    constructor(target: com.ironsource.mediationsdk.testSuite.c.a_2) : this(24, target)
    constructor(target: com.ironsource.mediationsdk.testSuite.e.b_2.b) : this(25, target)
    constructor(target: PendingCallback) : this(26, target)
    constructor(target: TimeoutRunnable) : this(27, target)
    constructor(target: ExitFragment) : this(29, target)
    
    override fun run() {
        when (taskType) {
            1 -> { // GamingVideoPreviewFragment
                val fragment = target as GamingVideoPreviewFragment
                fragment.leavePreview()
            }
            2 -> { // com.facebook.appevents.l_2
                val reason = target as com.facebook.appevents.l_2
                // The call runs only when w7.a_2.b returns false for e_2, and a throwable from d
                // is passed to w7.a_2.a instead of escaping run.
                if (!w7.a_2.b(com.facebook.appevents.e_2::class.java)) {
                    try {
                        com.facebook.appevents.e_2.d(reason)
                    } catch (e: Throwable) {
                        w7.a_2.a(e, com.facebook.appevents.e_2::class.java)
                    }
                }
            }
            3 -> { // String (appId)
                val appId = target as String
                // This branch uses the same skip check and throwable reporting as code 2, keyed on
                // h7.b_2.
                if (!w7.a_2.b(h7.b_2::class.java)) {
                    try {
                        val bundle = Bundle()
                        val identifiers = com.facebook.internal.a_2.c(f7.m_2.a())
                        // extinfo is a five-element JSON array in fixed order: the device model,
                        // the identifier from b() or an empty string, a constant "0", the
                        // m7.c_2.c() flag as "1" or "0", and the locale as language_country, for
                        // example en_US.
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (identifiers?.b() != null) {
                            extInfoArray.put(identifiers.b())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (m7.c_2.c()) "1" else "0")
                        // a0_2.v() is tried first, and the default locale is used only when it
                        // returns null.
                        var locale = a0_2.v()
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", h7.b_2.b())
                        bundle.putString("extinfo", extInfo)
                        // appId becomes the path prefix, so appId 123 gives the path
                        // 123/app_indexing_session.
                        val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val response = GraphRequest.j.j(null, path, bundle, null).c().b
                        val enabled = h7.b_2.g
                        // A missing response and a missing key both count as disabled.
                        enabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        // When disabled, e is cleared; when enabled, d.c() is called if d is set.
                        // h is reset to false only when no step above threw.
                        if (!enabled.get()) {
                            h7.b_2.e = null
                        } else {
                            h7.b_2.d?.c()
                        }
                        h7.b_2.h = false
                    } catch (e: Throwable) {
                        w7.a_2.a(e, h7.b_2::class.java)
                    }
                }
            }
            4 -> { // h7.c_2
                val session = target as h7.c_2
                // This branch uses the same skip check and throwable reporting as code 2, keyed on
                // h7.c_2.
                if (!w7.a_2.b(h7.c_2::class.java)) {
                    try {
                        session.c()
                    } catch (e: Throwable) {
                        w7.a_2.a(e, h7.c_2::class.java)
                    }
                }
            }
            5 -> { // q7.e_2
                val listener = target as q7.e_2
                if (!w7.a_2.b(q7.e_2::class.java)) {
                    try {
                        try {
                            // Both the root view and the activity come from listener.c.get(); if
                            // either one is null, no children are scanned.
                            val rootView = m7.c_2.b(listener.c.get())
                            val activity = listener.c.get()
                            if (rootView != null && activity != null) {
                                for (child in q7.c_2.a(rootView)) {
                                    if (i7.d_2.b(child)) {
                                        continue
                                    }
                                    val text = q7.c_2.d(child)
                                    // Only children whose text has 1 to 300 characters are passed
                                    // on with the root view and the activity's local class name.
                                    // An empty text or a 301-character text is skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        q7.f_2.g.b(child, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while matching views are ignored.
                        }
                    } catch (e: Throwable) {
                        // Only throwables that are not Exceptions, such as Errors, get past the
                        // inner catch and are reported here.
                        w7.a_2.a(e, q7.e_2::class.java)
                    }
                }
            }
            6 -> { // com.facebook.internal.j_2
                com.facebook.internal.j_2.g(target as com.facebook.internal.j_2)
            }
            7 -> { // com.facebook.internal.l_2.a_2
                val callback = target as com.facebook.internal.l_2.a_2
                callback.onCompleted()
            }
            8 -> { // n_2.b_2
                val callback = target as n_2.b_2
                callback.onError()
            }
            9 -> { // DeviceAuthDialog
                val dialog = target as DeviceAuthDialog
                dialog.h0()
            }
            10 -> { // WorkItem
                val work = target as WorkItem
                // The work item's own executor runs a WorkItemRunner for it, so this call only
                // schedules the work and returns.
                work.executor.execute(WorkItemRunner(work))
            }
            11 -> { // v_2
                val player = target as v_2
                player.d()
            }
            12 -> { // EventHost
                val host = target as EventHost
                host.dispatcher.dispatch()
            }
            13 -> { // drm.b_2.e_2
                val reference = target as com.google.android.exoplayer2.drm.b_2.e_2
                // Flag e makes the cleanup run at most once. d.b(c) is called when d is set, the
                // reference is removed from the outer object's n collection, and then e is set.
                if (!reference.e) {
                    reference.d?.b(reference.c)
                    reference.`this$0`.n.remove(reference)
                    reference.e = true
                }
            }
            14 -> { // drm.a_2
                val session = target as com.google.android.exoplayer2.drm.a_2
                session.b(null)
            }
            15 -> { // ui.b_2
                val controller = target as com.google.android.exoplayer2.ui.b_2
                controller.g(false)
            }
            16 -> { // eb.j_2
                val view = target as eb.j_2
                // Every listener in c gets y(surface) before the surface is released; if j is
                // null, no listener is called.
                val surface = view.j
                if (surface != null) {
                    for (listener in view.c) {
                        listener.y(surface)
                    }
                }
                val surfaceTexture = view.i
                surfaceTexture?.release()
                surface?.release()
                // Both fields are nulled after release, so a later run finds nothing left to
                // release.
                view.i = null
                view.j = null
            }
            17 -> { // firebase installations a_2
                val installations = target as com.google.firebase.installations.a_2
                installations.b(false)
            }
            18 -> { // t_2
                val queue = target as t_2
                // Locking queue.d keeps its contents fixed while they are joined.
                synchronized(queue.d) {
                    val editor = queue.a.edit()
                    val key = queue.b
                    val builder = StringBuilder()
                    // The separator c follows every item, including the last: items a and b with
                    // separator "," are stored as "a,b,", and an empty queue stores an empty
                    // string.
                    for (item in queue.d) {
                        builder.append(item)
                        builder.append(queue.c)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            19 -> { // z_2.a_2
                val request = target as z_2.a_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.action + " App may get closed.")
                request.a()
            }
            20 -> { // CountDownLatch
                val latch = target as CountDownLatch
                latch.countDown()
            }
            21 -> { // LevelPlayNativeAd
                val nativeAd = target as LevelPlayNativeAd
                // g.compareAndSet lets only the first run set up d and the placement; later runs
                // go straight to loading.
                if (nativeAd.g.compareAndSet(false, true)) {
                    nativeAd.d = com.ironsource.mediationsdk.z_2.a().b()
                    // d comes from z_2.a().b(); when it is null, setup is skipped and the load
                    // step below reports an init failure.
                    if (nativeAd.d != null) {
                        nativeAd.d!!.a(nativeAd)
                        val listener = nativeAd
                        val placementName = nativeAd.a
                        val placements = com.ironsource.mediationsdk.z_2.a().f.c.a
                        var placement: com.ironsource.mediationsdk.model.j_2? = null
                        
                        if (placements != null) {
                            // The named placement is looked up first; an empty name, or a name
                            // with no match, falls back to placements.b().
                            if (!TextUtils.isEmpty(placementName)) {
                                placement = placements.a(placementName)
                                if (placement == null) {
                                    placement = placements.b()
                                }
                            } else {
                                placement = placements.b()
                            }
                        }
                        
                        listener.b = Placement(placement!!)
                    }
                }
                
                // Loads with placement b when d exists; otherwise the ad's listener c, if set,
                // receives an init-failed error.
                if (nativeAd.d != null) {
                    nativeAd.d!!.a(nativeAd.b)
                } else {
                    nativeAd.c?.onAdLoadFailed(nativeAd, ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad"))
                }
            }
            22 -> { // com.ironsource.mediationsdk.testSuite.a_2
                val testSuite = target as com.ironsource.mediationsdk.testSuite.a_2
                // Empties c, detaches it from the container that b() returns when both exist, and
                // then drops the reference.
                testSuite.c?.removeAllViews()
                testSuite.b()?.container?.removeView(testSuite.c)
                testSuite.c = null
            }
            23 -> { // com.ironsource.mediationsdk.testSuite.e.b_2
                val bridge = target as com.ironsource.mediationsdk.testSuite.e.b_2
                bridge.f = true
            }
            24 -> { // com.ironsource.mediationsdk.testSuite.c.a_2
                val lifeCycleListener = target as com.ironsource.mediationsdk.testSuite.c.a_2
                lifeCycleListener.onUIReady()
            }
            25 -> { // com.ironsource.mediationsdk.testSuite.e.b_2.b
                // Typing the target as c.a_2 lets the same onUIReady call as code 24 be made on a
                // b_2.b.
                val lifeCycleListener: com.ironsource.mediationsdk.testSuite.c.a_2 =
                    target as com.ironsource.mediationsdk.testSuite.e.b_2.b
                lifeCycleListener.onUIReady()
            }
            26 -> { // PendingCallback
                val callback = target as PendingCallback
                callback.run()
            }
            27 -> { // TimeoutRunnable
                val timeout = target as TimeoutRunnable
                // done makes the task run at most once. It is set only after task.run returns, and
                // then the pending timeoutTask is removed from the handler so it does not fire
                // later.
                if (!timeout.done) {
                    timeout.task.run()
                    timeout.done = true
                    timeout.handler.removeCallbacks(timeout.timeoutTask)
                }
            }
            else -> { // ExitFragment
                // Only code 29 reaches this branch, because every other code the constructors
                // assign has its own case. A fragment with no activity does nothing.
                val fragment = target as ExitFragment
                fragment.activity?.finish()
            }
        }
    }
}
