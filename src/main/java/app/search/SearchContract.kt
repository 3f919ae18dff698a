/*
 * Search screen contract that adds nothing to BaseSearchView.
 */
package app.search

interface SearchContract : BaseSearchView
