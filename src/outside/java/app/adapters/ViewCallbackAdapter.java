/*
 * Routes callbacks from a toolbar, from ad impressions and from the app-set-id task to the object
 * each instance wraps, so one class can stand in for several small listeners. A toolbar menu click
 * is passed to the wrapped fragment's onOptionsItemSelected, and that boolean becomes the click's
 * result. An impression is handed, together with its view, to a static method of c_2 or e_2. A
 * successful task result is cast to AppSetIdInfo and given to AppSetIdHandler along with the
 * target.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewLibraryFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.OldSettingsFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoListFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingVideoListFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.language.LanguageFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.FrameRecorder;

import ads.AdHost;
import impression.ImpressionListener;
import menu.MenuBuilder;
import webview.AppSetIdHandler;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * One adapter serves several callback interfaces. Each constructor records in kind which target
 * type it wraps, and every method casts target back according to that tag.
 */
public final class ViewCallbackAdapter
    implements Toolbar.OnMenuItemClickListener,
               ImpressionListener,
               MenuBuilder.Callback,
               OnSuccessListener,
               AdHost.OnAppSetIdListener
{

    /**
     * Set once by a constructor. Its runtime type must match kind, because every callback casts it
     * without checking.
     */
    public final Object target;
    /**
     * The tags are not in constructor order: AdHost gets 13 and AppSetIdHandler gets 12.
     */
    public final int kind;

    /**
     * Each constructor pairs one target type with the tag that the callbacks switch on. Neither
     * kind nor target changes after construction.
     */
    public ViewCallbackAdapter(OldSettingsFragment f)         { this.kind = 2;  this.target = f; }
    public ViewCallbackAdapter(PhotoListFragment f)           { this.kind = 4;  this.target = f; }
    public ViewCallbackAdapter(LanguageFragment f)            { this.kind = 8;  this.target = f; }
    public ViewCallbackAdapter(com.vungle.ads.c_2 v)          { this.kind = 10; this.target = v; }
    public ViewCallbackAdapter(com.vungle.ads.e_2 v)          { this.kind = 11; this.target = v; }
    public ViewCallbackAdapter(AdHost h)                      { this.kind = 13; this.target = h; }
    public ViewCallbackAdapter(AppSetIdHandler h)             { this.kind = 12; this.target = h; }

    // --- Toolbar.OnMenuItemClickListener ---
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The tag decides which fragment type target is cast to. Each branch then makes the same
        // two calls before forwarding the item.
        switch (kind) {
            case 2: {
                OldSettingsFragment f = (OldSettingsFragment) target;
                // These calls run before forwarding, so anything they throw stops the click from
                // reaching the fragment.
                f0.f_2.h(f, "this$0");
                f0.f_2.g(item, "it");
                // The fragment's result is returned as is and tells the toolbar whether the item
                // was handled.
                return f.onOptionsItemSelected(item);
            }
            case 4: {
                PhotoListFragment f = (PhotoListFragment) target;
                f0.f_2.h(f, "this$0");
                f0.f_2.g(item, "it");
                return f.onOptionsItemSelected(item);
            }
            // Every kind other than 0–7 lands here, so the target must be a LanguageFragment or
            // the cast throws.
            default: { // case 8
                LanguageFragment f = (LanguageFragment) target;
                f0.f_2.h(f, "this$0");
                f0.f_2.g(item, "it");
                return f.onOptionsItemSelected(item);
            }
        }
    }

    // --- ImpressionListener ---
    @Override
    public void onImpression(View view) {
        // Only kind 10 goes to c_2. Every other kind is cast to e_2.
        if (kind == 10) {
            com.vungle.ads.c_2.a((com.vungle.ads.c_2) target, view);
        } else {
            com.vungle.ads.e_2.c((com.vungle.ads.e_2) target, view);
        }
    }

    /**
     * Both bounds are inclusive.
     */
    private static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    // --- OnSuccessListener ---
    @Override
    public void onSuccess(Object info) {
        // The result is cast to AppSetIdInfo and target to AppSetIdHandler for every kind. Any
        // other runtime types throw ClassCastException here.
        AppSetIdHandler.onAppSetIdReceived((AppSetIdHandler) target, (AppSetIdInfo) info);
    }
}
