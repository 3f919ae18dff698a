package synonex

/**
 * Turns the pages of a paged chapter; while its navigator is disabled (e.g. the list is being
 * scrolled by hand) it turns none.
 */
class PaginatedController {

    private var enabled = true

    /** True while page turns are taken. */
    fun isNavigatorEnabled(): Boolean = enabled

    fun setNavigatorEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
