package tooltip

import android.view.View

/**
 * A view a tooltip points at.
 */
class TooltipTarget(val view: View)
