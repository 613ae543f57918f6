// Stand-in for PhotoView's fling callback (com.github.chrisbanes:PhotoView, not served by Maven Central).
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/** Told about one fling on a PhotoView; returns true when it used the fling. */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
