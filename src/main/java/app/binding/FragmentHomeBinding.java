/*
 * Holds the home screen's views. The constructor stores each argument in a final field with no
 * lookup or null check, so the caller must pass views already found in the inflated layout.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of layout fragment_home (HomeFragment). */
public final class FragmentHomeBinding {
    public final FrameLayout root;

    public final FrameLayout banner;

    public final BottomAppBar bottomAppBar;

    public final BottomNavigationView bottomNavigationBar;

    public final FloatingActionButton fab;

    public final FragmentContainerView homeNavFragment;

    /**
     * Arguments are stored exactly as given: a null passed here stays null and only fails later,
     * when that field is used.
     */
    public FragmentHomeBinding(FrameLayout root, FrameLayout banner, BottomAppBar bottomAppBar,
            BottomNavigationView bottomNavigationBar, FloatingActionButton fab,
            FragmentContainerView homeNavFragment) {
        this.root = root;
        this.banner = banner;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigationBar = bottomNavigationBar;
        this.fab = fab;
        this.homeNavFragment = homeNavFragment;
    }
}
