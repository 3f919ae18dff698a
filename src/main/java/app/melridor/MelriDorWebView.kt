/*
 * Defines the web-based chapter editor, which holds a save state, takes an attached
 * MelriDorChapterView, and offers user access, content loading, editing and draft controls.
 */
package app.melridor

import app.article.category.ContentFetchCallback
import app.dradelio.BaseView
import app.braberio.BrabeRioRefreshListener
import com.dorvoza.readawrite.ui.melridor.MelriDorWebViewSaveState

interface MelriDorWebView : BaseView, ContentFetchCallback, BrabeRioRefreshListener, ArticleTypeCallback {
    val saveState: MelriDorWebViewSaveState

    fun setUserAccessChapter(
        hasAccess: Boolean,
        retryAction: () -> Unit = { },
        onRetryConsumable: (errorMessage: String) -> Unit = {}
    )

    fun loadContent(content: String)

    fun reloadPage()

    fun disableEditing()

    fun resumeEditing()

    override fun onBackPressed()

    fun openPreview()

    fun attachView(view: MelriDorChapterView)

    fun saveDraft()

    fun clearEditor()

    fun showKeyboard()

    fun showSaving()

    fun hideToolbar()

    companion object {
        // A positive user access only requires editing to be enabled; otherwise access must be set
        // and the editor must hold non-blank text.
        fun canPublish(
            melriDorWebView: MelriDorWebView,
            currentTextInEditor: String,
            isUserAccessChapterPositive: Boolean?,
            hasSetUserAccess: Boolean,
            isContentEditingDisabled: Boolean
        ): Boolean {
            // True when the editor text has any non-whitespace character.
            val isEditorContentEmpty = currentTextInEditor.isNotBlank()

            // A null access value counts as false. For example, with access unset to positive,
            // access set and editing enabled, "abc" gives true but " " gives false.
            return if (isUserAccessChapterPositive != null && isUserAccessChapterPositive) {
                !isContentEditingDisabled
            } else {
                hasSetUserAccess && !isContentEditingDisabled && isEditorContentEmpty
            }
        }
    }
}
