/*
 * Stateless singleton UiState, so every use is the same instance.
 */
package app.braberio

object EmptyState : UiState()
