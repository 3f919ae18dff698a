package shared

/**
 * Actions a writer's screen offers.
 */
interface WritingActions {
    /** Shows the writer's own writing page. */
    fun openWritingPage()
}
