package common

/**
 * Marks a view contract that follows state changes of its items.
 */
interface StateListener
