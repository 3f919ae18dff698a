package filter

/**
 * Marks a view contract whose list can be filtered.
 */
interface FilterListener
