package testhost

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R

/**
 * Plain host for the rating screens in tests: the app theme and one container
 * (id [CONTAINER_ID]) holding a blank fragment to show sheets from.
 */
class RecsHostActivity : FragmentActivity() {
    val host = Fragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        supportFragmentManager.beginTransaction().add(CONTAINER_ID, host, "host").commitNow()
    }

    companion object {
        const val CONTAINER_ID = 0x7f0f0001
    }
}
