package tooltip

/**
 * Look of a tooltip bubble: [arrow] is a drawable id drawn next to the text, null for none.
 */
class PopupStyle {
    var arrow: Int? = null
}
