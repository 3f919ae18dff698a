/*
 * Declares a stateless singleton subtype of UiState with no members of its own.
 */
package app.braberio

object EmptyState2 : UiState()
