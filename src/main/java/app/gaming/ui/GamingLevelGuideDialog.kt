/*
 * Fills the guide in onCreate from gameLevel: the title and description text, plus a thumbnail
 * whose URL is the injected loader's image base with the level's thumb path appended. One onClick
 * serves all three clickable views and branches on the view id. The caller must set gameLevel, and
 * usually onStartClickListener, before show(), because onCreate reads them when the dialog first
 * appears.
 */
package app.gaming.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.gaming.module.data.model.GameLevel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows what to do in [gameLevel] (its picture, title and description) before it starts. Start
 * dismisses and runs [onStartClickListener]; close or a tap outside the card dismisses.
 */
class GamingLevelGuideDialog(val activity: Activity) : Dialog(activity), View.OnClickListener, KoinComponent {
    /**
     * onCreate reads this, so it must be set before show(), or the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameLevel: GameLevel
    var onStartClickListener: (() -> Unit)? = null

    /**
     * Koin's inject() resolves lazily, on first use in onCreate, so a missing registration fails
     * only then.
     */
    private val imageLoader: ImageLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gaming_level_guide)
        findViewById<TextView>(R.id.textTitle).setText(gameLevel.title)
        findViewById<TextView>(R.id.textDescription).setText(gameLevel.description)
        imageLoader.loadImage(findViewById<ImageView>(R.id.imageThumb), imageLoader.getImageUrl() + gameLevel.thumb)
        findViewById<View>(R.id.buttonStart).setOnClickListener(this)
        findViewById<View>(R.id.ivClose).setOnClickListener(this)
        findViewById<View>(R.id.container).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonStart -> {
                dismiss()
                // Runs after dismiss(), so the listener can open another screen while this dialog
                // is already closing; a null listener makes Start act like close.
                onStartClickListener?.invoke()
            }
            R.id.ivClose, R.id.container -> dismiss()
        }
    }
}
