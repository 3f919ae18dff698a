package app.reader.settings

import choicelist.ChoiceItem

/**
 * A menu of the reader settings dialog: its title and rows; showSelected tells whether the row
 * of the current choice is marked.
 */
data class ReaderSettingMenu(
    val title: String,
    val items: List<ChoiceItem>,
    val showSelected: Boolean = true
)
