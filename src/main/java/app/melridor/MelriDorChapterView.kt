/*
 * Defines what a chapter editor screen offers its presenter: progress and loading states, save and
 * preview controls, editor content and text size, and retry and error dialogs. It also covers
 * moving to web pages, the reader preview, the image picker and other chapter screens. It combines
 * several callback interfaces and redeclares some of their members, such as setProgressVisible and
 * closeWithResult, with the same signatures.
 */
package app.melridor

import app.base.BaseChapterView
import app.braberio.BrabeRioReloadListener
import app.braberio.RetryListener
import app.event.DialogCallback
import common.ChapterScreenCallback
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData

interface MelriDorChapterView: ChapterScreenCallback, BaseChapterView, PublishNovelDialogContract, BrabeRioReloadListener, RetryListener {
    override fun setProgressVisible(isVisible: Boolean)
    fun setSaveButtonVisible(isVisible: Boolean)

    fun getCurrentTextAndTextLength(size: Int, includeImage: Boolean = false)
    fun setPreviewEnabled(isEnabled: Boolean)

    /**
     * message defaults to null, so a retry can be shown with no text.
     */
    fun showRetry(message: String? = null, displayProgress: Boolean)

    fun setArticleContent(articleContent: String)
    fun openWebPage(url: String)
    fun openReaderPreview(initialData: MelriDorActivityInitialData.MelriDorWebViewInitialData, canEditContent: Boolean)
    fun setEditorContent(content: String, resetUndo: Boolean)
    override fun closeWithResult(isPublishing: Boolean)
    fun dismissReloadDialog()
    fun setTextSize(value: Int)
    /**
     * userTriggeredStorySave defaults to false, so callers must pass true to mark a save they
     * started from a user action.
     */
    fun showLoading(isSaving: Boolean, userTriggeredStorySave: Boolean = false)
    override fun loadEditorUrl(url: String)
    fun showErrorMessage(errorMessage: Int, errorTitle: String)
    fun onSaveSuccess()
    fun closeChapterScreen()
    fun openImagePicker(callback: DialogCallback)
    fun openChapterScreen(initialData: MelriDorChapterInitialData)
    override fun showMessageDialog(errorMessage: String)
    fun setPageTitle(title: String)

    /** Asks the presenter to read the content again. */
    fun requestRefresh()

    /** Shows the page-preview button as usable or greyed out. */
    fun setIconButton(enabled: Boolean)

    /** An error the screen can't go on from: the message is shown, then the screen closes. */
    fun showErrorDialog(message: String)
}
