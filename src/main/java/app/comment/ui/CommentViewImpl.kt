/*
 * Carries out comment UI requests on Android: it builds the per-comment popup menu and shows
 * confirmation and info dialogs, report and pick-comment fragments and toasts, and it starts the
 * reader, zoom and browser screens. attach must run first to supply the presenter and the Context,
 * plus the FragmentManager when the Context is a FragmentActivity. Until then, most methods return
 * without doing anything because those fields are null. Menu choices and confirmed dialogs go back
 * to the attached presenter, so this class handles presentation and the presenter performs the
 * actions.
 */
package app.comment.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.access.ServiceLocator
import app.article.CommentViewModel
import app.event.AlertDialogData
import app.event.AlertBannerType
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ResourceUtils
import app.event.showButtonDialog
import app.event.showDialog
import common.showInfoDialog
import app.pickcomment.PickCommentDialogFragment
import app.popup.PopupMenu
import app.report.CommentMenuItem
import app.report.ReportDialogFragment
import app.util.BrowserHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.chapter.NewChapterReaderActivity
import com.dorvoza.readawrite.ui.reader.chapter.ReaderModeType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivity
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType

class CommentViewImpl : CommentView {
    /**
     * Set only by attach and null until then; the dialog helpers also require it to be a
     * BaseActivity or FragmentActivity.
     */
    private var context: Context? = null
    /**
     * Receives menu selections and confirmed delete or block actions; those calls are skipped
     * while it is null.
     */
    private var presenter: CommentItemPresenter? = null
    /**
     * attach sets it only when the Context is a FragmentActivity and leaves it unchanged
     * otherwise.
     */
    private var fragmentManager: FragmentManager? = null

    override fun showPickCommentSheet(
        commentPageType: CommentPageType,
        obriZa: String,
        pickCommentItems: List<CommentViewModel>,
        pickComment: CommentViewModel
    ) {
        // Without a FragmentManager the sheet is not shown; when it is shown, it is added with an
        // empty tag.
        fragmentManager?.let {
            PickCommentDialogFragment.newInstance(
                commentPageType,
                obriZa,
                pickCommentItems,
                pickComment
            ).show(it, "")
        }
    }

    override fun showCommentMenu(
        view: View,
        viewModel: CommentViewModel,
        userId: String
    ) {
        val userService = ServiceLocator.getUserService()
        // Returns before any menu is built if no Context is attached, so nothing appears.
        val safeContext = context ?: return
        val type = viewModel.getViewType()
        val kind = viewModel.getCommentKind()
        // The flags below come straight from the comment: kind 1 sets isKindItem, and view type 1,
        // 3 or 5 sets isNormal, isHiddenViewing or isHiddenPermanent.
        val isKindItem = kind == 1
        val isAuthor = viewModel.isAuthor(userId)
        val isHiddenViewing = type == 3
        val isHiddenPermanent = type == 5
        val isNormal = type == 1
        val isParagraphPage = viewModel.getPageType() is CommentPageType.ParagraphPage

        // Entries are appended in the order below and shown in that order, and the listener later
        // matches them by these same labels.
        val menuStringList: MutableList<String> = mutableListOf()

        // Edit requires canReply, comment kind 1 and a false isExpandedFlag.
        if (viewModel.canReply() && isKindItem && !viewModel.isExpandedFlag) {
            menuStringList.add(CommentMenuItem.EDIT_COMMENT.label)
        }

        // Unpick and pick never appear together. Unpick is chosen when the comment has type 5 or
        // comes from a copy, the user is the author, and it is not a hidden type. Otherwise pick
        // needs an article page, a type 1 comment not from a copy, and the author.
        if ((isHiddenPermanent || viewModel.isFromCopy) && isAuthor && !viewModel.isHiddenType) {
            menuStringList.add(CommentMenuItem.UNPICK_COMMENT.label)
        } else if (viewModel.getPageType() is CommentPageType.ArticlePage && isNormal && !viewModel.isFromCopy && viewModel.isAuthor(userId)) {
            menuStringList.add(CommentMenuItem.PICK_COMMENT.label)
        }

        if (viewModel.canReply() && !viewModel.isExpandedFlag) {
            menuStringList.add(CommentMenuItem.REPLY_COMMENT.label)
        }

        // Hide requires a logged-in user, view type 1, 3 or 5, and a page that is not a paragraph
        // page.
        if ((isNormal || isHiddenViewing || isHiddenPermanent) && !isParagraphPage && userService.isLoggedIn) {
            menuStringList.add(CommentMenuItem.HIDE_COMMENT.label)
        }

        // Delete appears for the author of any comment, or for a kind 1 comment that can be
        // replied to.
        if ((viewModel.canReply() && isKindItem) || isAuthor) {
            menuStringList.add(CommentMenuItem.DELETE_COMMENT.label)
        }

        // Block is offered only to the author, and only when the comment kind is not 1. A
        // top-level comment also needs a non-blank threadId, while a reply always qualifies. For
        // example, an author viewing a kind 2 top-level comment with a null threadId gets no block
        // entry.
        if (!isKindItem && isAuthor) {
            if (viewModel.isTopLevel) {
                if (!viewModel.threadId.isNullOrBlank()) {
                    menuStringList.add(CommentMenuItem.BLOCK_COMMENT.label)
                }
            } else {
                menuStringList.add(CommentMenuItem.BLOCK_COMMENT.label)
            }
        }

        // Report depends on a non-empty username on paragraph pages and on a non-empty pageLabel
        // on all other pages.
        if (isParagraphPage) {
            if (!viewModel.username.isNullOrEmpty()) {
                menuStringList.add(CommentMenuItem.REPORT_COMMENT.label)
            }
        } else {
            if (!viewModel.pageLabel.isNullOrEmpty()) {
                menuStringList.add(CommentMenuItem.REPORT_COMMENT.label)
            }
        }

        val detailMenu = PopupMenu.Builder<String>(safeContext)
            .setTextItems(menuStringList.toList())
            .setLayoutRes(R.layout.view_popup_comment_menu)
            .setHorizontalOffset(0f)
            .setVerticalOffset(0f)
            .build()
        detailMenu.setOnItemSelectedListener(object : PopupMenu.OnItemSelectedListener<String> {
            override fun onItemSelected(
                position: Int,
                selectedItem: String
            ) {
                // Block and delete go through a confirmation dialog first. Every other entry calls
                // the presenter at once and is dropped if no presenter is attached.
                when (selectedItem) {
                    CommentMenuItem.HIDE_COMMENT.label -> presenter?.hideComment(viewModel)
                    CommentMenuItem.REPORT_COMMENT.label -> presenter?.reportComment(viewModel)
                    CommentMenuItem.REPLY_COMMENT.label -> presenter?.replyComment(viewModel)
                    CommentMenuItem.EDIT_COMMENT.label -> presenter?.editComment(viewModel)
                    CommentMenuItem.PICK_COMMENT.label -> presenter?.pickComment(viewModel)
                    CommentMenuItem.UNPICK_COMMENT.label -> presenter?.unpickComment(viewModel)
                    CommentMenuItem.BLOCK_COMMENT.label -> showBlockDialog(viewModel)
                    CommentMenuItem.DELETE_COMMENT.label -> showDeleteDialog(viewModel)
                }
            }
        })
        // The popup width wraps its content, and the popup is anchored to the view that was passed
        // in.
        detailMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
        detailMenu.showAt(view)
    }

    override fun openUrl(url: String) {
        context?.let { safeContext ->
            BrowserHelper.openUrl(safeContext, url)
        }
    }

    override fun showAlertDialog(
        title: String,
        description: String,
        button: String
    ) {
        // The dialog result is ignored, so this dialog only informs the user.
        val listener =
            NoOpDialogResultListener()
        val buttonConfig = ButtonConfig(title, description, button)
        // The dialog appears only when the Context is a BaseActivity; with a null or any other
        // Context, nothing is shown.
        context.let {
            if (it is BaseActivity) {
                it.showButtonDialog(buttonConfig = buttonConfig, listener = listener)
            }
        }
    }

    override fun openZoomView(initialData: ZoomActivityInitialData) {
        context?.let { safeContext ->
            ZoomActivity.open(
                safeContext,
                initialData
            )
        }
    }

    /**
     * Needs both a FragmentActivity Context and a FragmentManager, and shows nothing if either is
     * missing. showReportComment uses the same reportDialog tag.
     */
    override fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        val safeContext = context
        when (safeContext) {
            !is FragmentActivity -> return
            else -> fragmentManager?.let { fragmentManager ->
                ReportDialogFragment.newInstance(reportPageType)
                    .show(fragmentManager, "reportDialog")
            }
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun openCommentCount(authorId: Int) {
    }

    fun attach(
        presenter: CommentItemPresenter,
        context: Context?
    ) {
        // The Context is stored even when it is null, so a later attach with null clears it.
        this.context = context
        this.presenter = presenter
        if (context is FragmentActivity) {
            fragmentManager = (context as FragmentActivity).supportFragmentManager
        }
    }

    override fun logLikeComment() {
        val rawContext = context
        // Unwraps the stored Context to its Activity; if the Context is null or does not unwrap to
        // an Activity, the event is not logged.
        val activity = (rawContext?.let { BrowserHelper.unwrapContext(it) } as? Activity) ?: return
        ResourceUtils.logEvent(activity, "LIKE_COMMENT")
    }

    override fun showMessage(message: String) {
        // A BaseActivity shows the message in its own message dialog; any other non-null Context
        // is passed to showAlertDialog with the hold-on title and the OK button.
        context?.let { safeContext ->
            if (safeContext is BaseActivity) {
                safeContext.showMessageDialog(message)
            } else {
                showAlertDialog(
                    ResourceUtils.getString(R.string.hold_on_for_title),
                    message,
                    ResourceUtils.getString(R.string.action_ok)
                )
            }
        }
    }

    override fun showInfoMessage(message: String) {
        // Only a BaseActivity shows the info dialog; with any other Context the message is
        // dropped.
        context.let {
            if (it is BaseActivity) {
                it.showInfoDialog(message)
            }
        }
    }

    /**
     * Asks for confirmation with a warning dialog and calls deleteComment only on Confirm; Cancel
     * does nothing. The dialog is shown only when the Context is a BaseActivity.
     */
    fun showDeleteDialog(item: CommentViewModel) {
        val listener = object : DialogCallback {
            override fun onDialogAction(
                dialogName: String,
                actionType: DialogAction
            ) {
                when (actionType) {
                    DialogAction.Confirm -> {
                        presenter?.deleteComment(item)
                    }
                    DialogAction.Cancel -> {
                    }
                }
            }
        }
        val alertDialogData =
            AlertDialogData(
                ResourceUtils.getString(R.string.common_delete_confirm_title),
                ResourceUtils.getString(R.string.common_delete_confirm_msg),
                ResourceUtils.getString(R.string.common_delete),
                ResourceUtils.getString(R.string.common_cancel),
                AlertBannerType.WARNING_IMPORTANT
            )
        context.let {
            if (it is BaseActivity) {
                it.showDialog(dialogData = alertDialogData, listener = listener)
            }
        }
    }

    /**
     * Follows the same confirm flow as showDeleteDialog but calls blockComment on Confirm. The
     * title and message are fixed strings, while the button labels come from resources.
     */
    private fun showBlockDialog(item: CommentViewModel) {
        val listener = object : DialogCallback {
            override fun onDialogAction(
                dialogName: String,
                actionType: DialogAction
            ) {
                when (actionType) {
                    DialogAction.Confirm -> {
                        presenter?.blockComment(item)
                    }
                    DialogAction.Cancel -> {
                    }
                }
            }
        }
        val alertDialogData =
            AlertDialogData(
                "บล็อกผู้ใช้งานนี้",
                "บล็อกความคิดเห็นจากผู้ใช้งานนี้ถาวร",
                ResourceUtils.getString(R.string.settings_privacy_title_block),
                ResourceUtils.getString(R.string.common_cancel),
                AlertBannerType.WARNING_IMPORTANT
            )
        context.let {
            if (it is BaseActivity) {
                it.showDialog(dialogData = alertDialogData, listener = listener)
            }
        }
    }

    override fun openChapter(
        obriZa: String,
        chapterGuid: String,
        isTrial: Boolean,
        isComment: Boolean
    ) {
        val rawContext = context
        // Returns without starting the reader unless the Context is a FragmentActivity.
        val activity = rawContext as? FragmentActivity
        if (activity == null) {
            return
        }
        // The reader receives chapterGuid before obriZa, the reverse of this method's parameter
        // order.
        NewChapterReaderActivity.start(
            activity,
            chapterGuid,
            obriZa,
            if (isTrial) ReaderModeType.TrialChapter else ReaderModeType.ReaderChapter,
            isComment
        )
    }

    /**
     * Applies the same FragmentActivity and FragmentManager checks and the same tag as
     * showReportParagraph, but reports a whole comment.
     */
    override fun showReportComment(reportPageType: ReportPageType.Comment) {
        val safeContext = context
        when (safeContext) {
            !is FragmentActivity -> return
            else -> fragmentManager?.let { fragmentManager ->
                ReportDialogFragment.newInstance(reportPageType)
                    .show(fragmentManager, "reportDialog")
            }
        }
    }

    /**
     * Ignores every dialog result; showAlertDialog uses it.
     */
    class NoOpDialogResultListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
        }
    }
}
