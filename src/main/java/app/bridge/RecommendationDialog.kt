/*
 * Shows one recommended app in a dialog without a title; tapping its download area opens the
 * market page for that app and dismisses the dialog. recommendation must be set before the dialog
 * is first created, because onCreate reads it once to fill the views and attach the listeners.
 * With no item, the views stay empty and neither the listeners nor the view event are set up. Each
 * tap and the view itself are logged.
 */
package app.bridge

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bg.recommendation.ItemRecommendedApp
import com.bumptech.glide.Glide
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.bumptech.glide.request.RequestOptions

class RecommendationDialog(val activity: Activity) : Dialog(activity), View.OnClickListener {
    var recommendation: ItemRecommendedApp? = null

    override fun onClick(v: View?) {
        // A download tap with no item logs the event but neither opens the market nor dismisses
        // the dialog.
        if(v?.id == R.id.rlDownload){
            AnalyticsLogger.logEvent(context = activity, eventName = "dialog_recommendation_on_download_click", params = null)
            val item = recommendation
            if (item != null){
                var packageName = item.packageName
                try {
                    val goToMarket = Intent(Intent.ACTION_VIEW)
                    goToMarket.data = Uri.parse("market://details?id=$packageName")
                    activity.startActivity(goToMarket)
                } catch (e: Exception) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.error_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Dismissed whether or not the market page opened.
                dismiss()
            }
        }else if(v?.id == R.id.ivClose){
            AnalyticsLogger.logEvent(context = activity, eventName = "dialog_recommendation_on_close_click", params = null)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; a window feature cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_recomendation)
        val item = recommendation
        if (item != null){
            recommendation = item
            findViewById<TextView>(R.id.textAppTitle)?.text = item.title
            findViewById<TextView>(R.id.textDescription)?.text = item.description
            findViewById<TextView>(R.id.textRate)?.text = item.rate.toString()
            findViewById<TextView>(R.id.textSize)?.text = item.size
            // If either image view is missing, the early return skips the listeners and the view
            // event below.
            Glide.with(findViewById<ImageView>(R.id.imageAvatar) ?: return)
                .applyDefaultRequestOptions(RequestOptions().error(R.drawable.ic_error_image))
                .load(item.iconUrl).into(findViewById<ImageView>(R.id.imageAvatar) ?: return)
            Glide.with(findViewById<ImageView>(R.id.imageCover) ?: return)
                .applyDefaultRequestOptions(RequestOptions().error(R.drawable.ic_error_image))
                .load(item.coverUrl).into(findViewById<ImageView>(R.id.imageCover) ?: return)

            findViewById<View>(R.id.rlDownload)?.setOnClickListener(this)
            findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(this)
        }else{
            return
        }
        // Reached only when an item was present and both image views exist.
        AnalyticsLogger.logEvent(context = activity, eventName = "dialog_recommendation_view", params = null)
    }
}
