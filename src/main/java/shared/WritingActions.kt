package shared

/**
 * Actions a writer's screen offers.
 */
interface WritingActions {
    /** Records a view of the writer's "my writing" screen. */
    fun trackMyWritingScreen()
}
