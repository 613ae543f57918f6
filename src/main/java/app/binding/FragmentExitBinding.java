/*
 * Holds the exit screen's three views as final fields, set once by the constructor. It does no
 * lookup of its own, so whoever builds it must pass views that are already found.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/** Views of layout fragment_exit (ExitFragment). */
public final class FragmentExitBinding {
    public final ConstraintLayout root;

    public final LottieAnimationView animationView;

    public final TextView textExit;

    public FragmentExitBinding(ConstraintLayout root, LottieAnimationView animationView, TextView textExit) {
        this.root = root;
        this.animationView = animationView;
        this.textExit = textExit;
    }
}
