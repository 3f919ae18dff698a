/*
 * Hosts a CKEditor page in a WebView and acts as the view for a MelriDorPresenter, which drives
 * loading, saving, reloading and previews. onCreateView builds the presenter from the initial data
 * and any saved state, attaches itself to it, inflates the binding, configures the WebView and
 * then asks the presenter to load content. onDestroyView undoes these steps in reverse. Content is
 * pushed into the editor by loading javascript: URLs aimed at the instance named by
 * editorElementId. Page events reach the presenter through the CkEditorCallback bridge and through
 * intercepted URL loads.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import bindings.CkEditorFragmentBinding
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorWebViewSaveState
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.chapter.ReaderModeType
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import app.melridor.MelriDorChapterHost
import app.melridor.MelriDorChapterView
import melridor.MelriDorPresenter
import melridor.MelriDorWebView
import app.melridor.PublishNovelDialogView
import app.event.AlertDialogData
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import dialogs.MessageDialogData
import dialogs.MessageDialogListener
import app.event.ResourceUtils
import app.event.ToastUtils
import dialogs.showConfirmDialog
import dialogs.showMessageDialog
import app.braberio.BrabeRioEditState
import editor.ChatNovelEditorViewModel
import app.braberio.CkEditorCallback
import app.braberio.CkEditorScripts
import extensions.inflateBinding
import extensions.isAllowedCertificate
import extensions.isTransactionInProgress
import extensions.parentManager
import extensions.safeChildTransaction
import extensions.setVisible
import common.ChapterScreenCallback
import helper.TintUtils
import helper.urlEncodeHtml

/** This fragment for CKEditor feature multipurpose */
class CkEditorFragment : PublishNovelDialogView(), MelriDorChapterView, MelriDorChapterHost {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access goes through ?. and
     * does nothing outside the view's lifetime.
     */
    private var binding: CkEditorFragmentBinding? = null
    /**
     * Read once, on first access, from the argument that newInstance stores; the !! throws if the
     * fragment was created without that argument.
     */
    private val initialData: MelriDorWebViewInitialData by lazy {
        requireArguments().getParcelable<MelriDorWebViewInitialData>("argInitialData")!!
    }

    /**
     * Created in onCreateView; calls made before then, or after setup fails, are skipped by the
     * safe calls.
     */
    private var presenter: MelriDorWebView? = null

    /**
     * Picks the CKEditor instance that every script targets. Intro and publisher-intro data use
     * article_content, end-credit data uses talk_content, and any other type uses chapter_content.
     * For example, end-credit data gives "CKEDITOR.instances.talk_content".
     */
    private val editorElementId: String by lazy {
        "CKEDITOR.instances." + when (initialData) {
            is MelriDorWebViewInitialData.MelriDorIntroInitialData,
            is MelriDorWebViewInitialData.CreatePublisherIntroInitialData -> "article_content"
            is MelriDorWebViewInitialData.CreateEndCreditInitialData -> "talk_content"
            else -> "chapter_content"
        }
    }

    /**
     * Linked to this fragment in setupWebView and unlinked at the very end of onDestroyView; it
     * also gets the first chance at activity results.
     */
    private val webChromeClient = SilentChromeClient() // Silents out all javascript errors from Web view

    /**
     * Holds the reload dialog so dismissReloadDialog can close it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Scoped to the activity, so it is shared with the activity's other fragments; it is passed to
     * the presenter.
     */
    private val editorViewModel by activityViewModels<ChatNovelEditorViewModel>()
    /**
     * Assigned in onCreateView, scoped to the parent fragment when there is one; onRetry throws if
     * it runs before this is set.
     */
    lateinit var viewModel: BrabeRioEditState

    /**
     * Must run after the presenter exists, because the presenter is captured here by the binding,
     * the URL handler and the JavaScript bridge. A null binding skips all setup.
     */
    private fun setupWebView(binding: CkEditorFragmentBinding?) {
        webChromeClient.attachFragment(this)

        binding?.let { ckBinding ->
            ckBinding.setPresenter(presenter)
            val ckEditor = ckBinding.webView
            val webSettings = ckEditor.settings
            // Needed because all editor control goes through javascript: URLs and the
            // AndroidCkEditor interface.
            webSettings.javaScriptEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            ckEditor.webViewClient = object : WebViewClient() {
                // Only SSL_UNTRUSTED errors get the isAllowedCertificate check, which can let the
                // load continue; every other error type gets the default WebViewClient handling.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                    when (error.primaryError) {
                        SslError.SSL_UNTRUSTED -> {
                            val cert = error.certificate
                            if (isAllowedCertificate(cert)) {
                                handler.proceed()
                            } else {
                                super.onReceivedSslError(view, handler, error)
                            }
                        }
                        else -> super.onReceivedSslError(view, handler, error)
                    }
                }

                // Every navigation is handed to the presenter, and returning true stops the
                // WebView from loading it; if the presenter is null, the URL is simply dropped.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    presenter?.handleUrl(url)
                    return true
                }
            }
            ckEditor.webChromeClient = webChromeClient
            // Page script reaches CkEditorCallback as AndroidCkEditor; the callback gets the
            // presenter reference held at this moment.
            ckEditor.addJavascriptInterface(CkEditorCallback(presenter), "AndroidCkEditor")
        }
    }

    /**
     * The page closes only from one of the presenter's callbacks, after it restores chapter
     * access; on failure a toast is shown first. With a null presenter, nothing closes.
     */
    override fun closeWithResult(isSuccess: Boolean) {
        presenter?.setUserAccessChapter(
            allow = true,
            onForceSuccess = {
                super.closeWithResult(isSuccess)
            },
            onForceFailure = {
                ToastUtils.showToast(it)
                super.closeWithResult(isSuccess)
            }
        )
    }

    /**
     * Both save controls are toggled together; disabled ones are dimmed to 30% opacity.
     */
    override fun setSaveButtonVisible(enabled: Boolean) {
        binding?.let { ckBinding ->
            ckBinding.saveButton.isEnabled = enabled
            ckBinding.saveIcon.isEnabled = enabled
            val alpha = if (enabled) 1.0f else 0.3f
            ckBinding.saveButton.alpha = alpha
            ckBinding.saveIcon.alpha = alpha
        }
    }

    /**
     * Loading full article content also clears the editor's undo history.
     */
    override fun setArticleContent(articleContent: String) = setEditorContent(articleContent, true)

    override fun setPreviewEnabled(isEnabled: Boolean) = setIconButton(isEnabled)

    /**
     * Saving disables the save controls until the presenter enables them again.
     */
    override fun onSaveSuccess() = setSaveButtonVisible(false)

    /**
     * Three scripts run in order: setData, whose completion callback resets undo when resetUndo is
     * true and is empty when it is false; then the setup script; then the bind script for the same
     * instance.
     */
    override fun setEditorContent(data: String, resetUndo: Boolean) {
        val setData = if (resetUndo) "$editorElementId.resetUndo();" else ""
        binding?.let { ckBinding ->
            ckBinding.webView.loadUrl(buildSetDataScript(setData, editorElementId, data))
            ckBinding.webView.loadUrl("javascript:${CkEditorScripts.setupScript()}")
            ckBinding.webView.loadUrl("javascript:${CkEditorScripts.bindEditorScript(editorElementId)}")
        }
    }

    /**
     * The title is set even when hiding, and the retry icon is made visible in both cases.
     */
    override fun showRetry(title: String?, visible: Boolean) {
        binding?.let {
            it.retryOverlay.visibility = if (visible) View.VISIBLE else View.GONE
            it.retryLayout.let {
                it.retryButton.visibility = if (visible) View.VISIBLE else View.GONE
                it.retryMessage.text = title
                it.retryIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the chrome client consumes the result, the fragment's own handling is skipped.
        if (webChromeClient.handleActivityResult(requestCode, resultCode, data)) {
            return
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun openWebPage(url: String) {
        context?.let {
            val title = ResourceUtils.getString(R.string.history_edit_content)
            WebViewActivity.start(it, url, title)
        }
    }

    override fun openChapterScreen(initialData: MelriDorChapterInitialData) {
        // Stops a second chapter screen from being added while a transaction tagged "editChapter"
        // is still running.
        if (isTransactionInProgress("editChapter")) return

        presenter?.openPreview()

        safeChildTransaction(EditChapterTransaction(initialData))
    }

    /**
     * Clearing the field keeps a later call from touching a dialog that is already gone.
     */
    override fun dismissReloadDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun requestRefresh() {
        presenter?.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the parent fragment when present, so the edit state is shared with it.
        viewModel = ViewModelProvider(parentFragment ?: this).get(BrabeRioEditState::class.java)
        // Written by onSaveInstanceState; null on first creation.
        val saveMode = savedInstanceState?.getParcelable<MelriDorWebViewSaveState>("saveState")

        presenter = MelriDorPresenter(
            initialData = initialData,
            viewModel = viewModel,
            editorViewModel = editorViewModel,
            initialSaveState = saveMode
        ).also {
            it.attachView(this)
        }
        // The binding is stored through also before setupWebView reads it.
        setupWebView(binding = inflateBinding<CkEditorFragmentBinding>(R.layout.ck_editor_fragment, container).also { binding = it })
        // Undone with null in onDestroyView.
        bindPresenter(presenter)

        // The toolbar is hidden only when the presenter answers true; with no presenter it stays
        // visible.
        binding?.editorToolbar?.visibility = if (presenter?.shouldHideToolbar() == true) View.GONE else View.VISIBLE
        // Called after the WebView is configured, so the loaded content has a bridge and a URL
        // handler in place.
        presenter?.loadContent()

        // If end credit DO NOT SHOW TITLE
        if (initialData is MelriDorWebViewInitialData.CreateEndCreditInitialData) {
            binding?.titleText?.visibility = View.GONE
            binding?.actionButton?.visibility = View.GONE
            binding?.headerIcon?.visibility = View.GONE
            // A guideline start of 0 collapses the space left by the hidden header.
            binding?.titleGuideline?.setGuidelineBegin(0)
        }
        return binding?.root
    }

    /**
     * Unbinds the presenter and detaches it from this view before the WebView is destroyed and the
     * binding dropped; the chrome client is unlinked last.
     */
    override fun onDestroyView() {
        bindPresenter(null)
        presenter?.let {
            it.clearEditor()
            it.attachView(null)
        }
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
        webChromeClient.attachFragment(null)
    }

    /**
     * Pairs with onResume: leaving the screen calls openPreview, and returning calls resumeEditor.
     */
    override fun onPause() {
        super.onPause()
        presenter?.openPreview()
    }

    override fun onResume() {
        super.onResume()
        presenter?.resumeEditor()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the key that onCreateView reads back; nothing is stored if the presenter is
        // null or returns null.
        presenter?.createSaveState()?.let { outState.putParcelable("saveState", it) }

        super.onSaveInstanceState(outState)
    }

    /**
     * Changes only view-model flags; it does not call the presenter.
     */
    override fun onRetry() {
        viewModel.setShowError(false)
        viewModel.setNeedReload(true)
        viewModel.setShowRetry(false)
    }

    /**
     * For example, isLoading=true with isSaving=true shows the progress bar and keeps the WebView
     * visible, while isSaving=false hides the WebView. The word count shows only when the initial
     * data allows it and loading has finished.
     */
    override fun showLoading(isLoading: Boolean, isSaving: Boolean) {
        binding?.let {
            it.progressBarWithBackground.setVisible(isLoading)
            // The web view stays visible while saving
            it.webView.setVisible(!isLoading || isSaving)
            it.actionButton.isEnabled = !isLoading
            it.wordCountNative.setVisible(initialData.showWordCount && !isLoading)
        }
    }

    /**
     * Always passes isSaving=true, so this path never hides the WebView.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        showLoading(isLoading, true)
    }

    /**
     * Pops the back stack entry added for the chapter screen, then resumes the editor.
     */
    override fun closeChapterScreen() {
        val manager = parentManager
        manager?.popBackStack()
        presenter?.resumeEditor()
    }

    override fun loadEditorUrl(url: String) {
        binding?.webView?.loadUrl(url)
    }

    /**
     * Publish mode opens the article detail for obriZa; otherwise it opens the chapter reader in
     * preview mode for chapterGuid.
     */
    override fun openReaderPreview(initialData: MelriDorWebViewInitialData, isPublish: Boolean) {
        activity?.let {
            if (isPublish) {
                ArticleDetailActivity.start(it, Article(initialData.obriZa), true)
            } else {
                NewChapterReaderActivity
                    .start(it, initialData.chapterGuid, initialData.obriZa, ReaderModeType.PreviewChapter)
            }
        }
    }

    override fun onReload() {
        // Kept so dismissReloadDialog can dismiss it; either button clears it.
        dialog = showConfirmDialog(
            dialogData = AlertDialogData(
                title = "\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14",
                message = "\u0e40\u0e19\u0e37\u0e49\u0e2d\u0e2b\u0e32\u0e17\u0e35\u0e48\u0e40\u0e23\u0e35\u0e22\u0e01\u0e44\u0e21\u0e48\u0e15\u0e2d\u0e1a\u0e2a\u0e19\u0e2d\u0e07",
                positiveText = "\u0e42\u0e2b\u0e25\u0e14\u0e43\u0e2b\u0e21\u0e48",
                negativeText = ResourceUtils.getString(R.string.common_dialog_cancel),
            ),
            callback = object : DialogCallback {
                // Both buttons drop the dialog reference, and only Positive asks the presenter to
                // reload; any other action leaves the reference in place.
                override fun onAction(dialogName: String, actionType: DialogAction) {
                    if (actionType == DialogAction.Positive) {
                        dialog = null
                        presenter?.reload()
                    } else if (actionType == DialogAction.Negative) {
                        dialog = null
                    }
                }
            }
        )
    }

    override fun showErrorDialog(message: String) {
        // Whatever the user does, the dialog ends by closing the page with a failed result.
        showMessageDialog(
            cancelable = true,
            dialogData = MessageDialogData(
                "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14",
                message,
                ResourceUtils.getString(2131886139)
            ),
            listener = object : MessageDialogListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {
                    closeWithResult(false)
                }
            }
        )
    }

    override fun setProgressVisible(visible: Boolean) {
        binding?.iconButton?.setVisible(visible)
    }

    override fun setPageTitle(titleName: String) {
        binding?.titleText?.text = titleName
    }

    /**
     * Either drawable is tinted with colorPrimary, so the enabled state changes only which icon is
     * shown.
     */
    override fun setIconButton(enabled: Boolean) {
        binding?.iconButton?.let {
            val drawable = ResourceUtils.getDrawable(if (enabled) R.drawable.ic_web_chrome else R.drawable.ic_chrome_gray)

            val color = ResourceUtils.getColor(R.color.colorPrimary)
            TintUtils.tint(drawable, color)

            it.setImageDrawable(drawable)
        }
    }

    override fun setTextSize(textSize: Int) {
        binding?.textSizeText?.text = ResourceUtils.getString(R.string.web_view_text_size, textSize)
    }

    override fun showErrorMessage(errorMessageResId: Int, updateTime: String) {
        binding?.let {
            // The resource id is resolved to its string before formatting.
            val errorMessage = ResourceUtils.getString(R.string.web_view_error_message, ResourceUtils.getString(errorMessageResId))
            it.wordCountText.text = errorMessage
            it.updateTimeText.text = updateTime
        }
    }

    /**
     * The caller's callback gets the dialog action, with camera as the positive option.
     */
    override fun openImagePicker(callback: DialogCallback) {
        val options = AlertDialogData(
            title = ResourceUtils.getString(R.string.common_choose_image_dialog_title),
            message = ResourceUtils.getString(R.string.common_choose_image_dialog_msg),
            positiveText = ResourceUtils.getString(R.string.common_choose_image_camera),
            negativeText = ResourceUtils.getString(R.string.common_dialog_cancel),
        )

        showConfirmDialog(dialogData = options, callback = callback)
    }

    override fun getCurrentTextAndTextLength(startText: Int, numberOfCharactors: Boolean) {
        // Runs the length script inside the editor through loadEditorUrl; nothing is returned here.
        val infinityLengthLoading = "javascript:${CkEditorScripts.textLengthScript(editorElementId, startText, numberOfCharactors)}"
        loadEditorUrl(infinityLengthLoading)
    }

    /**
     * A fragment tagged editChapter wins over one tagged chapterPreview. The presenter handles the
     * press only when the left side of ?: is null, which includes when no such fragment exists.
     * Returning true always consumes the press.
     */
    override fun handleBackPress(): Boolean {
        val editFragment = when {
            parentManager?.findFragmentByTag("editChapter") != null -> parentManager?.findFragmentByTag("editChapter")
            parentManager?.findFragmentByTag("chapterPreview") != null -> parentManager?.findFragmentByTag("chapterPreview")
            else -> null
        } as? ChapterScreenCallback

        editFragment?.handleBackPress()
            ?: presenter?.onBackPressed()

        return true
    }

    companion object {
        /**
         * Stores the data under the key that initialData reads.
         */
        fun newInstance(arg: MelriDorWebViewInitialData): CkEditorFragment = CkEditorFragment().apply {
            arguments = Bundle().apply { putParcelable("argInitialData", arg) }
        }

        /** For generate javascript set data by call CKEditor*/
        private fun buildSetDataScript(onSuccessScript: String, objectName: String, data: String): String {
            // Data goes into a single-quoted JavaScript literal, so each \ becomes \\ and each ' becomes \' first:
            // "it's" becomes "it\'s". onSuccessScript runs after the content is set; an empty
            // string leaves the callback empty.
            return """
            javascript:$objectName.setData('${data.replace("\\", "\\\\").replace("'", "\\'").urlEncodeHtml()}', function(){
                $onSuccessScript
            })
        """.trimIndent()
        }
    }
}
