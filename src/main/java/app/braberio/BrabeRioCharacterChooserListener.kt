/*
 * Receives the picked character item, or the chooser closing.
 */
package app.braberio

interface BrabeRioCharacterChooserListener {
    fun onItemSelected(item: BrabeRioCharacterItem)
    fun onClose()
}
