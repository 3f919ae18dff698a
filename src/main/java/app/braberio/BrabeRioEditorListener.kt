/*
 * Merges the article, chapter, character, page, tag, item, toggle, view and action callbacks into
 * one listener type that the row builders hand to their rows. It adds screen-level calls such as
 * setItems, dismiss and refreshMenu.
 */
package app.braberio

import app.core.ArticleListener
import app.list.ListItem
import com.dorvoza.readawrite.ui.melridor.braberio.CharacterEditTarget
import app.reader.settings.ArticleViewListener
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterActionListener

interface BrabeRioEditorListener : ArticleListener,
    ChapterActionListener,
    CharacterListener,
    PageListener,
    TagListener,
    ArticleItemListener,
    ToggleItemListener,
    ArticleViewListener,
    BrabeRioActionListener {
    val isPreviewing: Boolean

    fun dismiss()

    fun hideKeyboard()

    fun onContentChanged()

    fun onDestroyView()

    fun openCharacterEditor(target: CharacterEditTarget, isCreate: Boolean, isDraft: Boolean)

    fun refreshMenu()

    fun setItems(items: List<ListItem>)
}
