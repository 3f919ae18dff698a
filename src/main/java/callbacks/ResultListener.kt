package callbacks

/**
 * Marks a view contract that receives the results of screens it opens.
 */
interface ResultListener
