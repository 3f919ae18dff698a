package common

/**
 * Marks a view contract that receives its list adapter's callbacks.
 */
interface AdapterCallbacks
