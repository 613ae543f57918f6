/*
 * Holds the nine views of the newer home screen in final fields. The constructor takes them in the
 * order the fields are declared and stores each one unchanged, with no check. The caller therefore
 * does the lookups and any null handling. Callers reach the views directly through the public
 * fields; there is no getRoot.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of fragment_home_new (NewHomeFragment), in the order the fragment looks them up.
 */
public final class FragmentHomeNewBinding {
    public final CoordinatorLayout root;

    public final AppBarLayout appbar;

    public final FrameLayout banner;

    public final BottomAppBar bottomAppBar;

    public final BottomNavigationView bottomNavigationBar;

    public final FloatingActionButton fab;

    public final ImageView goPro;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    /**
     * Each parameter has a different type, so passing the arguments in the wrong order fails to
     * compile rather than binding the wrong view.
     */
    public FragmentHomeNewBinding(CoordinatorLayout root, AppBarLayout appbar, FrameLayout banner, BottomAppBar bottomAppBar, BottomNavigationView bottomNavigationBar, FloatingActionButton fab, ImageView goPro, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.root = root;
        this.appbar = appbar;
        this.banner = banner;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigationBar = bottomNavigationBar;
        this.fab = fab;
        this.goPro = goPro;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
