package app.search

/**
 * Marks a presenter that answers searches started from a result list; the tag search contract
 * adds the members.
 */
interface SearchResultSearchEvent
