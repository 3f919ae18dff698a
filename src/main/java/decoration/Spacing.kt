package decoration

/**
 * Space in pixels on each side of a list item.
 */
data class Spacing(
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0
)
