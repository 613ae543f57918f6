package listeners

import android.view.MenuItem
import app.feature.navigateTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.home.NewHomeFragment

/**
 * Bottom bar of the new home. Its two tabs open their screens on the main graph: the gallery
 * and the trending list. actionNoting, the empty slot under the FAB, is disabled. No tab stays
 * selected (false is returned), so the bar keeps showing actionNoting when home comes back.
 */
class BottomNavItemSelectedListener(
    private val fragment: NewHomeFragment,
    private val bottomNav: BottomNavigationView
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionNewHomeGallery -> fragment.navigateTo(R.id.galleryFragment)
            R.id.actionNewHomeTrending -> fragment.navigateTo(R.id.trendingListFragment)
        }
        return false
    }
}
