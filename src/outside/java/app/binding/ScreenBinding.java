/*
 * Holds six values in generic Object fields, filled by one of three constructors for unrelated
 * shapes. One takes a set of arguments that includes a ViewModelStore. Another takes a
 * ConstraintLayout with buttons, images and text, and the third takes a FrameLayout with a bottom
 * bar, navigation, a floating button and a fragment container. A field's name does not fix its
 * content, so readers must know which constructor ran and cast accordingly.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ScreenBinding {
    public final Object fragmentHost;

    public final Object primary;

    public final Object quaternary;

    public final Object secondary;

    public final Object store;

    public final Object tertiary;

    /**
     * The view model store goes into store and owner into fragmentHost. The other four arguments
     * fill primary through quaternary in parameter order.
     */
    public ScreenBinding(qi.c_2 type, fl.a_2 qualifier, ki.a_2 function0, ki.a_2 function02, ViewModelStore viewModelStore, s2.c_2 owner) {
        this.primary = type;
        this.secondary = qualifier;
        this.tertiary = function0;
        this.quaternary = function02;
        this.store = viewModelStore;
        this.fragmentHost = owner;
    }

    /**
     * Here fragmentHost holds a TextView and store holds the second ImageView.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, ImageView imageView, ImageView imageView2, TextView textView) {
        this.primary = constraintLayout;
        this.secondary = materialButton;
        this.tertiary = materialButton2;
        this.quaternary = imageView;
        this.store = imageView2;
        this.fragmentHost = textView;
    }

    /**
     * Only this constructor puts a FragmentContainerView into fragmentHost; store holds the
     * FloatingActionButton.
     */
    public ScreenBinding(FrameLayout frameLayout, FrameLayout frameLayout2, BottomAppBar bottomAppBar, BottomNavigationView bottomNavigationView, FloatingActionButton floatingActionButton, FragmentContainerView fragmentContainerView) {
        this.primary = frameLayout;
        this.secondary = frameLayout2;
        this.tertiary = bottomAppBar;
        this.quaternary = bottomNavigationView;
        this.store = floatingActionButton;
        this.fragmentHost = fragmentContainerView;
    }
}
