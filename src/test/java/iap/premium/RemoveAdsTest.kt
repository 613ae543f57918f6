/*
 * Drives MainActivity from launch into the remove-ads screen and the premium offer dialog. It
 * checks prices, purchase results, the stored premium flag and whether ads and interstitial steps
 * still apply. Paid tests call payWith before start, so the BillingDataSource singleton already
 * wraps PaidBillingClient when the app comes up; unpaid tests leave billing to the app. tearDown
 * clears the BillingDataSource, AdManager and AdConfigManager singletons along with AppRun, so
 * each test begins with none of them set.
 */
package iap.premium

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import adconfig.AdConfigManager
import ads.AdManager
import app.adapters.RemoveAdsFragmentArgs
import app.ads.splash.showNative
import androidx.test.core.app.ApplicationProvider
import com.pelrorio.scan.bluelinefiltertiktok.free.AppRun
import com.pelrorio.scan.bluelinefiltertiktok.free.MainActivity
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.android.iapv4.billing.BillingDataSource
import contentserver.ContentServer
import kotlinx.coroutines.GlobalScope
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import data.ContentHost

/**
 * The remove-ads screens from the app's start. Play billing can't be reached here, so the app
 * stays unpaid; the paid cases hand the billing layer a test double of Play's client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RemoveAdsTest {
    private val server = ContentServer.start(0)
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Read afresh on every access; an absent key counts as not premium.
     */
    private val premiumPref get() = app.getSharedPreferences("AppBillingHelper", Context.MODE_PRIVATE)
        .getBoolean("PREF_IS_PREMIUM_ACCOUNT", false)

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
        System.clearProperty(ContentHost.PROPERTY)
        // These singletons are not tied to the activity, so they are cleared here as well.
        BillingDataSource.instance = null
        AdManager.instance = null
        AdConfigManager.instance = null
    }

    private fun payWith(sku: String) {
        // The lambda receives the source's purchase listener, so PaidBillingClient reports each
        // flow's purchase of sku straight back to this source.
        BillingDataSource.instance = BillingDataSource(app, GlobalScope, arrayOf("time_warp_remove_ads"),
            arrayOf("time_warp_remove_ads_weekly", "time_warp_remove_ads_montly"), null) { PaidBillingClient(it, sku) }
    }

    private fun start(): MainActivity {
        // Set here, just before launch, so paid tests can install their billing first.
        System.setProperty(ContentHost.PROPERTY, server.baseUrl())
        val activity = AppRun.launch().get()
        // Waits until navigation has left the splash.
        AppRun.runUntil(20_000) { AppRun.destination(activity) != "splashFragment" }
        return activity
    }

    private fun openRemoveAds(activity: MainActivity): View {
        // Opens the screen directly with a navigate argument of Main_click, then waits for the
        // purchase button; llPrice is the block holding the three plans.
        activity.navController.navigate(R.id.removeAdsFragment, RemoveAdsFragmentArgs(navigate = "Main_click").toBundle())
        assertTrue(AppRun.runUntil(5_000) { activity.findViewById<View>(R.id.buttonPurchase) != null })
        return activity.findViewById(R.id.llPrice)
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun unpaid_plansShowUnavailable_buyingLeavesAds() {
        val activity = start()
        val plans = openRemoveAds(activity)
        assertTrue(plans.isShown)
        for (id in listOf(R.id.llWeekly, R.id.llMonthly, R.id.llLifeTime)) assertTrue(activity.findViewById<View>(id).isShown)
        // Without SKU details the weekly price stays at its placeholder.
        assertEquals("…", text(activity, R.id.textWeeklyPrice))
        activity.findViewById<View>(R.id.buttonPurchase).performClick()
        AppRun.runUntil(1_000) { false }
        // Purchase has no effect while unpaid: the screen stays, the flag stays false and ads stay
        // on.
        assertEquals("removeAdsFragment", AppRun.destination(activity))
        assertFalse(premiumPref)
        assertTrue(AdConfigManager.getInstance(activity).isEnabled)
        var ran = false
        GlobalContext.get().get<PremiumHelper>().runIfPremium(activity) { ran = true }
        // The block may run later than the call, so the test waits for it before asserting.
        AppRun.runUntil(1_000) { ran }
        assertTrue(ran) // unpaid: through the interstitial step (no fill here), then on
    }

    @Test
    fun paid_fromRemoveAdsScreen_pricesThenPurchaseLeavesTheScreen() {
        payWith("time_warp_remove_ads_weekly")
        val activity = start()
        openRemoveAds(activity)
        // Each price is the SkuDetails price, with /Week or /Month added for the subscriptions and
        // nothing for lifetime.
        assertTrue(AppRun.runUntil(5_000) { text(activity, R.id.textWeeklyPrice) == "$1.99/Week" })
        assertEquals("$4.99/Month", text(activity, R.id.textMonthlyPrice))
        assertEquals("$9.99", text(activity, R.id.textLifeTimePrice))
        // Weekly starts selected, matching the sku payWith set up.
        assertTrue(activity.findViewById<View>(R.id.radioWeekly).isSelected)
        activity.findViewById<View>(R.id.buttonPurchase).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) != "removeAdsFragment" })
        // PaidBillingClient acknowledges at once, so the weekly SKU reaches
        // PURCHASED_AND_ACKNOWLEDGED, unlike the unacknowledged case in BillingDataSourceTest.
        assertEquals(BillingDataSource.SkuState.PURCHASED_AND_ACKNOWLEDGED,
            BillingDataSource.instance!!.skuStateMap.getValue("time_warp_remove_ads_weekly").value)
    }

    @Test
    fun paid_fromOffer_setsPremium_showsSuccess_skipsAds() {
        // The offer dialog buys whatever payWith set, here the monthly sku.
        payWith("time_warp_remove_ads_montly")
        val activity = start()
        val helper = GlobalContext.get().get<PremiumHelper>()
        helper.canShowOffer = true // as the camera screen sets it
        // The lambda runs after the purchase and opens the success screen the test waits for.
        helper.showPremiumDialog(activity) { activity.navController.navigate(R.id.purchaseSuccessFragment) }
        AppRun.runUntil(2_000) { false }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Waits until the dialog's price text has been filled from the SKU details.
        assertTrue(AppRun.runUntil(3_000) { dialog.findViewById<TextView>(R.id.textPrice).text.isNotEmpty() })
        dialog.findViewById<View>(R.id.buttonPurchase).performClick()
        assertTrue(AppRun.runUntil(5_000) { AppRun.destination(activity) == "purchaseSuccessFragment" })
        // A paid purchase sets the stored flag, closes the dialog and turns ads off.
        assertTrue(premiumPref)
        assertFalse(dialog.isShowing)
        assertFalse(AdConfigManager.getInstance(activity).isEnabled)
        val banner = FrameLayout(activity)
        showNative(activity, banner, "cls_banner_camera")
        // With premium set, showNative hides the container instead of filling it.
        assertEquals(View.GONE, banner.visibility)
        var ran = false
        // No wait is needed: the assertion right after holds only if the block ran during the
        // call.
        helper.runIfPremium(activity) { ran = true }
        assertTrue(ran) // premium: no interstitial, at once
    }
}
