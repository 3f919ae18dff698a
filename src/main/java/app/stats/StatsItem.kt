package app.stats

/**
 * One entry of a menu: the value it stands for, its text, its icon (0 for none) and whether it is
 * the current choice.
 */
data class StatsItem<T>(
    val value: T,
    val title: String,
    val iconRes: Int = 0,
    val isSelected: Boolean = false
)
