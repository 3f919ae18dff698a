package app.renvevio

/**
 * How the writer's novels are laid out: one per row, or as a grid of covers.
 */
enum class ItemLayoutType {
    LIST,
    GRID
}
