package app

import com.google.android.material.tabs.TabLayoutMediator
import com.pelrorio.scan.bluelinefiltertiktok.free.ui.lib.NewLibraryFragment
import pager.LibraryPagerAdapter

/**
 * Shared set-up of the screens no route reaches: the library's pager and tabs.
 */
object AppContainer {
    /** Gives the library fragment its pager adapter and ties its tabs to the pager. */
    fun configure(fragment: NewLibraryFragment) {
        val binding = fragment.binding!!
        val adapter = LibraryPagerAdapter(fragment)
        fragment.pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        fragment.mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(adapter.titles[position])
        }.also { it.attach() }
    }
}
