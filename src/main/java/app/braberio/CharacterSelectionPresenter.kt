/*
 * Declares the selection actions a character picker forwards, plus view attachment.
 */
package app.braberio

interface CharacterSelectionPresenter {
    fun onToggle(item: CharacterItem)

    fun onSelectAll()

    fun onClearAll()

    fun onConfirm()

    fun attachView(view: CharacterSelectionView?)
}
