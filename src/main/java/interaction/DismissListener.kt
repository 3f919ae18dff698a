package interaction

/**
 * Marks a view contract that is told when its sheet or dialog is dismissed.
 */
interface DismissListener
