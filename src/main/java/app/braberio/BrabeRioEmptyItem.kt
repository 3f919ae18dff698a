package app.braberio

/**
 * A single shared empty state. Nothing? allows only null as its value.
 */
object BrabeRioEmptyItem : UiState<Nothing?>(null) {
}
