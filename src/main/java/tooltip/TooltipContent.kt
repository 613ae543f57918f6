package tooltip

/**
 * What a tooltip says and where: [target] is the view it sits by, [focusTarget] the view that is
 * highlighted (and whose tap closes the tooltip and is passed on).
 */
class TooltipContent {
    var target: TooltipTarget? = null
    var focusTarget: TooltipTarget? = null
    var title: String? = null
}
