package callbacks

/**
 * Marks a view contract that receives taps on its items.
 */
interface ClickListener
