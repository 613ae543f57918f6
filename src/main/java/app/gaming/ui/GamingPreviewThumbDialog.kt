/*
 * Shows a level's thumbnail in a dialog, loaded in onCreate from the injected loader's image base
 * plus level.thumb. One shared listener on the backdrop, the image and the close icon means any
 * tap closes it.
 */
package app.gaming.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import com.veltelix.gaming.module.data.model.GameLevel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The picture of [level] full screen; any tap dismisses it.
 */
class GamingPreviewThumbDialog(val activity: Activity) : Dialog(activity), KoinComponent {
    /**
     * Must be set before show(), since onCreate builds the image URL from it.
     */
    lateinit var level: GameLevel

    /**
     * Koin resolves this lazily, at its first use in onCreate.
     */
    private val imageLoader: ImageLoader by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gaming_preview_thumb)
        imageLoader.loadImage(findViewById<ImageView>(R.id.imageThumb), imageLoader.getImageUrl() + level.thumb)
        // One listener instance serves all three views, so every tap ends the same way.
        val close = View.OnClickListener { dismiss() }
        findViewById<View>(R.id.container).setOnClickListener(close)
        findViewById<View>(R.id.imageThumb).setOnClickListener(close)
        findViewById<View>(R.id.ivClose).setOnClickListener(close)
    }
}
