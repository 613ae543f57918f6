/*
 * Routes a toolbar menu click to the onOptionsItemSelected method of whichever fragment was
 * wrapped. Each fragment therefore handles toolbar items through its usual options-menu code, and
 * its boolean result tells the toolbar whether the click was consumed.
 */
package app.adapters;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewLibraryFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.NewSettingsFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.PhotoFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.TrendingVideoListFragment;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter serves the toolbar menus of several fragments. Each constructor records in kind which
 * type it wraps, and every method casts target back according to that tag.
 */
public final class ViewCallbackAdapter
    implements Toolbar.OnMenuItemClickListener
{

    /**
     * Declared as Object so that one field can hold all six wrapped types; only kind tells which
     * cast is valid.
     */
    public final Object target;

    /**
     * The tags in use are 0, 1, 3, 5, 6 and 7; no constructor here sets 2 or 4.
     */
    public final int kind;

    public ViewCallbackAdapter(NewLibraryFragment f)          { this.kind = 0;  this.target = f; }
    public ViewCallbackAdapter(NewSettingsFragment f)         { this.kind = 1;  this.target = f; }
    public ViewCallbackAdapter(PhotoFragment f)               { this.kind = 3;  this.target = f; }
    public ViewCallbackAdapter(TrendingVideoListFragment f)   { this.kind = 5;  this.target = f; }
    public ViewCallbackAdapter(NewHomeFragment f)             { this.kind = 6;  this.target = f; }
    /**
     * Two fragments share the simple name NewLibraryFragment, so this one, from the home package,
     * is written fully qualified and tagged 7 to keep it apart from tag 0.
     */
    public ViewCallbackAdapter(com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewLibraryFragment f)
                                                              { this.kind = 7;  this.target = f; }

    // --- Toolbar.OnMenuItemClickListener ---
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Example: an adapter built from a NewHomeFragment has kind 6, so a click casts target to
        // NewHomeFragment and returns that fragment's answer.
        switch (kind) {
            case 0: {
                NewLibraryFragment f = (NewLibraryFragment) target;
                // Throws with the name it if the toolbar passes a null item, before the fragment
                // sees it.
                Intrinsics.checkNotNullExpressionValue(item, "it");
                return f.onOptionsItemSelected(item);
            }
            case 1: {
                NewSettingsFragment f = (NewSettingsFragment) target;
                Intrinsics.checkNotNullExpressionValue(item, "it");
                return f.onOptionsItemSelected(item);
            }
            case 3: {
                PhotoFragment f = (PhotoFragment) target;
                Intrinsics.checkNotNullExpressionValue(item, "it");
                return f.onOptionsItemSelected(item);
            }
            case 5: {
                TrendingVideoListFragment f = (TrendingVideoListFragment) target;
                Intrinsics.checkNotNullExpressionValue(item, "it");
                return f.onOptionsItemSelected(item);
            }
            case 6: {
                NewHomeFragment f = (NewHomeFragment) target;
                Intrinsics.checkNotNullExpressionValue(item, "it");
                return f.onOptionsItemSelected(item);
            }
            case 7: {
                com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewLibraryFragment f = (com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewLibraryFragment) target;
                // Unlike the other cases, item reaches the fragment here without a null check.
                return f.onOptionsItemSelected(item);
            }
            // Not reached through these constructors, since each one sets a tag that has a case;
            // returning false marks the click as unhandled.
            default:
                return false;
        }
    }
}
