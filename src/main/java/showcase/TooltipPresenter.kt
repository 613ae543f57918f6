package showcase

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pelrorio.scan.bluelinefiltertiktok.free.R
import tooltip.TooltipContent
import tooltip.PopupStyle

/**
 * Highlights a view of the gaming screens with a title bubble: a dimmed overlay over the
 * activity's content with the bubble below (or above, near the bottom) the target. A tap on the
 * focused view closes the overlay and performs the view's click; a tap elsewhere only closes it.
 * [onDismiss] runs when it closes.
 */
class TooltipPresenter(
    val activity: Activity,
    val content: TooltipContent,
    val style: PopupStyle,
    val onDismiss: (() -> Unit)?
) {
    fun show() {
        val target = content.target?.view ?: return
        val decor = activity.window?.decorView as? ViewGroup ?: return
        val overlay = FrameLayout(activity)
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0))
        val bubble = LayoutInflater.from(activity).inflate(R.layout.gm_tooltip, overlay, false) as TextView
        bubble.text = content.title
        style.arrow?.let { bubble.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
        overlay.addView(bubble)

        val location = IntArray(2)
        target.getLocationInWindow(location)
        val params = bubble.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = location[0]
        val below = location[1] + target.height
        if (below + target.height < decor.height || decor.height == 0) {
            params.topMargin = below
        } else {
            params.topMargin = maxOf(0, location[1] - target.height)
        }
        bubble.layoutParams = params

        val focus = content.focusTarget?.view
        overlay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                decor.removeView(overlay)
                if (focus != null && isInside(focus, event)) focus.performClick()
                onDismiss?.invoke()
            }
            true
        }
        decor.addView(
            overlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun isInside(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return event.rawX >= location[0] && event.rawX < location[0] + view.width &&
            event.rawY >= location[1] && event.rawY < location[1] + view.height
    }
}
