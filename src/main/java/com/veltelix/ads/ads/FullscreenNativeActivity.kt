/*
 * Hosts a full-screen native ad fragment in the placeholder container and watches touches on it.
 * onCreate copies the placement and mode strings from the launching intent into a new fragment's
 * arguments, then puts that fragment in the container. dispatchTouchEvent stores the down time on
 * the fragment, and when the finger lifts soon enough it posts a FragmentTapRunnable for that
 * fragment on the main looper.
 */
package com.veltelix.ads.ads

import adsui.FragmentTapRunnable
import adsui.FullscreenNativeFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.pelrorio.scan.bluelinefiltertiktok.free.R

class FullscreenNativeActivity : AppCompatActivity() {
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A short tap on the fragment triggers a delayed action on it
        val f = supportFragmentManager.findFragmentById(R.id.placeholder) as? FullscreenNativeFragment
        if (f != null) {
            val action = event.action
            if (action != MotionEvent.ACTION_DOWN) {
                // Down at 1000 ms and up at 1150 ms gives 150, under 200, so the tap counts and
                // the runnable runs 100 ms later; an up at 1250 ms posts nothing.
                if (action == MotionEvent.ACTION_UP && System.currentTimeMillis() - f.touchDownTime < 200) {
                    Handler(Looper.getMainLooper()).postDelayed(FragmentTapRunnable(f), 100L)
                }
            } else {
                f.touchDownTime = System.currentTimeMillis()
            }
        }
        // Every event still goes on to the normal dispatch, whether or not it counted as a tap.
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_native)
        // Missing extras become empty strings, so the fragment always gets both keys.
        val placementKey: String =
            intent.extras?.getString("BUNDLE_PLACEMENT_KEY") ?: ""
        val modeKey: String = intent.extras?.getString("BUNDLE_MODE_KEY") ?: ""

        // allowStateLoss lets the commit go through even if the activity state was already saved.
        supportFragmentManager.commit(allowStateLoss = true) {
            val fullscreenNativeFragment = FullscreenNativeFragment()
            val bundle = Bundle()
            bundle.putString("BUNDLE_PLACEMENT_KEY", placementKey)
            bundle.putString("BUNDLE_MODE_KEY", modeKey)
            fullscreenNativeFragment.arguments = bundle
            replace(R.id.placeholder, fullscreenNativeFragment)
        }
    }

}
