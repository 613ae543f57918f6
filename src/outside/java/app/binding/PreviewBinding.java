/*
 * Holds the views of one of two different layouts, chosen by constructor. One is a
 * RelativeLayout-rooted layout with a camera PreviewView; the other is a CoordinatorLayout-rooted
 * layout with app bars, navigation and a list. Most fields are typed Object, so what a field
 * contains depends on which constructor ran, and readers must cast to the type that constructor
 * stored.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.CameraControlLayout;
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.CameraSettingView;

public final class PreviewBinding {
    public final Object root;
    
    /**
     * Only frame and icon have a concrete type, because both constructors supply a FrameLayout and
     * an ImageView for them.
     */
    public final FrameLayout frame;
    
    public final Object panel;
    
    public final Object bar;
    
    public final ImageView icon;
    
    public final Object nav;
    
    public final Object action;
    
    public final Object list;
    
    public final Object toolbar;

    /**
     * Here panel holds the CameraControlLayout, bar and list hold TextViews, nav holds the
     * PreviewView, action holds the CameraSettingView and toolbar holds an ImageView.
     */
    public PreviewBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, CameraControlLayout cameraControlLayout, TextView textView, ImageView imageView, PreviewView previewView, CameraSettingView cameraSettingView, TextView textView2, ImageView imageView2) {
        this.root = relativeLayout;
        this.frame = frameLayout;
        this.panel = cameraControlLayout;
        this.bar = textView;
        this.icon = imageView;
        this.nav = previewView;
        this.action = cameraSettingView;
        this.list = textView2;
        this.toolbar = imageView2;
    }

    /**
     * Here panel holds the AppBarLayout, bar the BottomAppBar, nav the BottomNavigationView,
     * action the FloatingActionButton, list the RecyclerView and toolbar the MaterialToolbar.
     */
    public PreviewBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, FrameLayout frameLayout, BottomAppBar bottomAppBar, BottomNavigationView bottomNavigationView, FloatingActionButton floatingActionButton, ImageView imageView, RecyclerView recyclerView, MaterialToolbar materialToolbar) {
        this.root = coordinatorLayout;
        this.panel = appBarLayout;
        this.frame = frameLayout;
        this.bar = bottomAppBar;
        this.nav = bottomNavigationView;
        this.action = floatingActionButton;
        this.icon = imageView;
        this.list = recyclerView;
        this.toolbar = materialToolbar;
    }
}
