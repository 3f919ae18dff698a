package interaction

/**
 * Marks a view contract that receives selections in its list.
 */
interface SelectListener
