package app.braberio

/**
 * Builds an editor row that no character says (narration, a scene picture) under the given id.
 */
interface BrabeRioItemFactory {
    fun createItem(id: Int): BrabeRioItemViewModel
}
