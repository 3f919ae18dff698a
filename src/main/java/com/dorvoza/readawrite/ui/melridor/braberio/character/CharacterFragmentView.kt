package com.dorvoza.readawrite.ui.melridor.braberio.character

/**
 * The character step of the novel editor as its host activity drives it: the activity's next
 * button goes to [onNext] while creating a novel and to [onSave] while editing its characters.
 */
interface CharacterFragmentView {
    fun onNext()

    fun onSave()
}
