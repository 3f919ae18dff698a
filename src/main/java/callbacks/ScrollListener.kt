package callbacks

/**
 * Marks a view contract that follows the scrolling of its list.
 */
interface ScrollListener
