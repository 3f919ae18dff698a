package app.braberio

import androidx.fragment.app.Fragment
import app.reader.settings.ArticleViewListener
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener
import model.ChatCharacterModel

/**
 * What the summary screen of one work (MelriDorSummaryInfoFragment) asks of its presenter: the list
 * rows report to it as an editor listener, the chapter rows as a chapter listener, and the tag rows
 * as an article view listener; the screen forwards its own dialogs' answers here (publishing the
 * work goes to onOpen, leaving a group work to onDismiss).
 */
interface MelriDorSummaryPresenter : BrabeRioEditorListener, ChapterListener, ArticleViewListener {

    /** True when the back press was taken here (a sub-step closed), false to let it through. */
    fun handleBack(): Boolean

    /** A character picked in the character list joins the chapter being written. */
    fun addCharacter(character: ChatCharacterModel)

    /** The writer confirmed setting (or clearing) the work's finished status. */
    fun onEndStatusConfirmed(item: ToggleItemViewModel)

    /** The writer backed out of the finished-status change; the toggle goes back. */
    fun onEndStatusCancelled(item: ToggleItemViewModel)

    /**
     * Opens the first step the screen starts on: the new work's first chapter when
     * [goToCreateChapter] is set and that was not already done before a recreation
     * ([alreadyGoToChapter]).
     */
    fun openCharacterEditor(fragment: Fragment, goToCreateChapter: Boolean, alreadyGoToChapter: Boolean)
}
