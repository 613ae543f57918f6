/*
 * Shows a seven-page walkthrough in a ViewPager2 and leads the user on to the full-camera action.
 * onCreateView builds the binding that every other method reads through binding!!, so they must
 * only run while the view exists. The page-change callback restyles the next button on the last
 * page. onClick either advances a page or, on the last one, calls gotoCamera, which the skip text
 * also reaches. Both routes hand navigation to showInterstitial's callback.
 */
package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import adapter.ContentPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import app.feature.logFragmentEvent
import app.feature.navigateTo
import app.feature.onBackPressed
import app.ads.splash.showInterstitial
import layoutbinding.FragmentGuidelineDetailBinding

class GuidelineDetailFragment : Fragment(), View.OnClickListener {

    var binding: FragmentGuidelineDetailBinding? = null

    /**
     * List order is the pager order, and its size decides which index counts as the last page
     * (size - 1 = 6), so adding a layout moves the try-now styling along with it.
     */
    val contentLayoutIds: List<Int> by lazy {
        listOf(
            R.layout.guideline_content_1,
            R.layout.guideline_content_2,
            R.layout.guideline_content_3,
            R.layout.guideline_content_4,
            R.layout.guideline_content_5,
            R.layout.guideline_content_6,
            R.layout.guideline_content_7
        )
    }

    /**
     * Created on first access in initViewPager and kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter instance.
     */
    val pagerAdapter: ContentPagerAdapter by lazy {
        ContentPagerAdapter(contentLayoutIds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_guideline_detail, container, false)
        // Tracks the id of the first required view that could not be found
        var missingId = R.id.buttonNext
        val buttonNext = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonNext)
        if (buttonNext != null) {
            missingId = R.id.tvSkip
            val tvSkip = ViewBindings.findChildViewById<TextView>(view, R.id.tvSkip)
            if (tvSkip != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    binding = FragmentGuidelineDetailBinding(view as RelativeLayout, buttonNext, tvSkip, viewPager)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragmentEvent("trending_detail")

        initViewPager()

        binding!!.tvSkip.setOnClickListener {
            gotoCamera()
        }

        // Passes onBackPressed a block that navigates up one destination through the nav
        // controller.
        onBackPressed {
            findNavController().navigateUp()
        }

        binding!!.buttonNext.setOnClickListener(this)
    }

    private fun initViewPager() {
        with(binding!!.viewPager) {
            adapter = pagerAdapter
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Reads viewPager.currentItem rather than position. With 7 pages, index 6
                        // gets the green tint and try-now text, and any other index gets the blue
                        // tint and next text, so swiping back from the last page restores the next
                        // styling.
                        if (binding!!.viewPager.currentItem == contentLayoutIds.size - 1) {
                            binding!!.buttonNext.backgroundTintList = this@GuidelineDetailFragment.resources.getColorStateList(R.color.button_green_tint)
                            binding!!.buttonNext.text = getString(R.string.detail_trending_action_try_now)
                        } else {
                            binding!!.buttonNext.backgroundTintList = this@GuidelineDetailFragment.resources.getColorStateList(R.color.button_blue_tint)
                            binding!!.buttonNext.text = getString(R.string.action_next)
                        }
                    }
                }
            )
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.buttonNext) {
            // With 7 pages, indexes 0 to 5 advance by one, which fires onPageSelected to restyle
            // the button; at index 6 the tap goes to gotoCamera instead.
            if (binding!!.viewPager.currentItem < contentLayoutIds.size - 1) {
                with(binding!!.viewPager) {
                    currentItem += 1
                }
            } else {
                gotoCamera()
            }
        }
    }

    private fun gotoCamera() {
        // Navigation happens only inside the callback given to showInterstitial, not directly
        // here.
        showInterstitial(requireActivity(), "full_camera") {
            navigateTo(R.id.actionFullCamera)
        }
    }

}
