package callbacks

/**
 * Marks a view contract that follows its screen's view state.
 */
interface ViewStateListener
