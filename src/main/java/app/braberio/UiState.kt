/*
 * Sealed subtype of BaseState that EmptyState, IdleState and LoadingState extend.
 */
package app.braberio

sealed class UiState : BaseState()
