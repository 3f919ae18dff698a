package app.decoration

/**
 * Space in pixels on each side of a grid item, in Rect order: left, top, right, bottom.
 */
data class SpacingRect(val left: Int, val top: Int, val right: Int, val bottom: Int)
