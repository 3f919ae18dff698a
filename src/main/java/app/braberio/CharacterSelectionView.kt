/*
 * Exposes the rows and the feedback hooks that the selection presenter drives.
 */
package app.braberio

interface CharacterSelectionView {
    val items: List<CharacterItem>?

    fun refresh()

    fun showError()
}
