package app.myhistory

/**
 * Marks a view contract that receives reading-history events.
 */
interface HistoryListener
