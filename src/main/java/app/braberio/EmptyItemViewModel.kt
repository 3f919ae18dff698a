/*
 * A single shared UiState object that carries no data of its own.
 */
package app.braberio

object EmptyItemViewModel : UiState()
