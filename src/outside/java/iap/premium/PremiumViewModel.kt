package iap.premium

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PremiumViewModel(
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
        messages.k(message)
    }
}
