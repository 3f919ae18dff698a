package app.headeritem

/**
 * A section header of a list: its texts, a count and whether its section is loading. A subclass
 * gives the layout and shows the section's empty, error and content states.
 */
abstract class HeaderBase(
    val headerTitle: String?,
    val headerSubtitle: String?,
    val actionText: String?,
    val count: Int,
    val loading: Boolean
) {
    abstract fun getLayoutId(): Int

    abstract fun showEmptyState()

    abstract fun showErrorState()

    abstract fun showContentState()
}
