package app.braberio

/**
 * A single shared empty state.
 */
object BrabeRioEmptyItem : UiState() {
}
