package iap.premium

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map

open class PremiumViewModel(
    val tdr: PremiumVersionRepository,
) : ViewModel() {

    val messages = MutableLiveData<String>()

    fun purchase(activity: Activity, type: String) {
        // Each subscription id maps to the other one, which is passed as the old id. The in-app id
        // and unknown ids get null.
        val oldId = when (type) {
            "time_warp_remove_ads_montly" -> "time_warp_remove_ads_weekly"
            "time_warp_remove_ads_weekly" -> "time_warp_remove_ads_montly"
            else -> null
        }
        if(oldId == null) {
            tdr.billingDataSource.purchase(activity, type)
        } else {
            tdr.billingDataSource.purchase(activity, type, oldId)
        }
    }

    fun postMessage(message: String) {
        messages.postValue(message)
    }

    /** Whether billing reports a remove-ads purchase (false until then, and while billing is unavailable). */
    fun isPremium(): LiveData<Boolean> = tdr.billingDataSource.premiumFlow.asLiveData()

    /** True for each remove-ads purchase completed while this is observed. */
    fun getPricing(): LiveData<Boolean?> = tdr.billingDataSource.purchaseUpdateFlow.map { true }.asLiveData()
}
