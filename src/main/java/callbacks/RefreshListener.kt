package callbacks

/**
 * Marks a view contract whose content can be refreshed.
 */
interface RefreshListener
