package display

/**
 * How a list of articles is laid out: one per row or in a grid.
 */
enum class DisplayMode {
    LIST,
    GRID,
}
