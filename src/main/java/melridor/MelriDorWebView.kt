package melridor

import app.melridor.ArticleTypeCallback
import app.melridor.MelriDorChapterView
import app.melridor.PublishNovelDialogContract
import app.melridor.PublishNovelDialogPresenter
import com.dorvoza.readawrite.ui.melridor.MelriDorWebViewSaveState

/**
 * The presenter behind the web (CKEditor) editor screen. The page's script bridge reports the
 * editor's text through [ArticleTypeCallback.onSubmit].
 */
interface MelriDorWebView : ArticleTypeCallback, PublishNovelDialogPresenter {

    /** Attaches the screen, or detaches it with null. */
    fun attachView(view: MelriDorChapterView?)

    /**
     * The editor screen is attached as a whole through attachView(MelriDorChapterView?); hidden,
     * so a call with the screen has one attachView to take.
     */
    @Deprecated("Attach the editor screen with attachView(MelriDorChapterView?)", level = DeprecationLevel.HIDDEN)
    override fun attachView(view: PublishNovelDialogContract) = attachView(view as? MelriDorChapterView)

    override fun detachView() = attachView(null)

    /** Loads the page and content into the editor. */
    fun loadContent()

    /** Loads the editor page again after a failure. */
    fun reload()

    /** Reloads the content after another screen changed it. */
    fun refresh()

    /** Whether the editor toolbar is hidden for this kind of content. */
    fun shouldHideToolbar(): Boolean

    /** Decides what a link tapped inside the editor page does. */
    fun handleUrl(url: String?)

    /**
     * Sets whether this user holds the chapter's edit lock; one of the callbacks runs when the
     * server has answered, the failure one with its message.
     */
    fun setUserAccessChapter(allow: Boolean, onForceSuccess: () -> Unit, onForceFailure: (String) -> Unit)

    /** The editor went to the background or a preview opened: editing pauses. */
    fun openPreview()

    /** The editor is in front again: editing resumes. */
    fun resumeEditor()

    /** Empties the editor before the screen goes away. */
    fun clearEditor()

    /** What to keep when the screen is recreated; null when there is nothing to keep. */
    fun createSaveState(): MelriDorWebViewSaveState?

    fun onBackPressed()

    /** Keeps the editor's text as the chapter's draft; the page hands it over first. */
    fun saveDraft()

    /** The chapter title in the header was tapped: the chapter-info screen opens. */
    fun onChapterTitleClick()
}
