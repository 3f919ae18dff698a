/*
 * Gathers four comment sub-views (write box, sort header, comment list and navigation) behind one
 * object that serves as the comment callback, the write-comment view and the navigation view,
 * passing most calls to the navigation view and the rest to the write box or header. bindView must
 * run first: it stores the listener and host fragment and attaches every sub-view to that
 * listener. showCommentPage builds the see-all dialog from the listener's comments view model and
 * shows it under a fixed tag, and updateCommentPage later finds it by that tag to refresh it.
 */
package com.dorvoza.readawrite.ui.comment

import com.dorvoza.readawrite.utils.Logger
import app.article.CommentViewModel
import app.comment.ui.CommentNavigationViewImpl
import app.comment.ui.CommentNavigationView
import app.comment.ui.CommentViewImpl
import app.comment.ui.SortMenuView
import app.comment.ui.SortMenuViewImpl
import app.comment.ui.WriteCommentFragmentView
import app.comment.ui.WriteCommentView
import app.event.ResourceUtils
import app.event.SortOption
import app.event.SortOrder
import app.report.ArticleItemListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.view.View
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.WriteCommentBoxViewModel
import com.dorvoza.readawrite.ui.seeallcomment.SeeAllCommentDialog
import helper.BundleHelper
import app.popup.PopupMenu.PopupMenuItem

/**
 * When no navigation view is passed in, the default one is built on the same commentItemView
 * instance this class holds, so both work on one comment list.
 */
class NewCommentView(
    private val writeCommentBoxView : WriteCommentFragmentView = WriteCommentFragmentView(),
    private val commentHeaderView : SortMenuViewImpl = SortMenuViewImpl(),
    private val commentItemView : CommentViewImpl = CommentViewImpl(),
    private val commentNavigationView: CommentNavigationViewImpl = CommentNavigationViewImpl(commentItemView)
) : CommentCallback , WriteCommentView , CommentNavigationView {


    /**
     * Set only by bindView; while it is null, showCommentPage returns without showing anything.
     */
    var commentPresenter : ArticleItemListener? = null
        private set
    /**
     * Supplies the lifecycle scope and fragment manager; while it is null, showCommentPage,
     * updateCommentPage and logLikeComment do nothing.
     */
    var fragment : Fragment? = null
        private set
    /**
     * Holds the last dialog created by showCommentPage and is reset only by clearSeeAllDialog, so
     * it can still point to a dialog that was never shown or has since closed.
     */
    private var seeAllDialog  : SeeAllCommentDialog? = null

    private fun showLog(message : String) {
        Logger.log("NewCommentView: $message")
    }

    override fun showPickCommentSheet(commemtPageType : CommentPageType, obriZa : String, pickCommentItems : List<CommentViewModel>, pickComment : CommentViewModel) {
        commentNavigationView.showPickCommentSheet(commemtPageType, obriZa , pickCommentItems, pickComment)
    }

    override fun showCommentMenu(view : View, viewModel : CommentViewModel, userId: String) : Unit {
        commentNavigationView.showCommentMenu(view, viewModel, userId)
    }

    override fun openArticle(obriZa : String) {
        commentNavigationView.openArticle(obriZa)
    }

    override fun onStickerSelected(selectedSticker : Sticker) {
        writeCommentBoxView.onStickerSelected(selectedSticker)
    }

    override fun onItemSelected(item : CommentViewModel) {

    }

    override fun openUrl(url: String) {
        commentNavigationView.openUrl(url)
    }

    override fun showAlertDialog(title: String, description: String, button: String) {
        commentNavigationView.showAlertDialog(title, description, button)
    }

    override fun openZoomView(
        initialData: ZoomActivityInitialData
    ) {
        commentNavigationView.openZoomView(initialData)
    }

    /** The sort menu with its items already in [SortOrder]. */
    @JvmName("showSortOrderMenu")
    fun showMenu(anchor: View, menuList: List<PopupMenuItem<SortOrder>>) {
        // The @JvmName keeps this overload apart from the SortOption one, since both take a List
        // of PopupMenuItem and erase to the same JVM signature.
        commentHeaderView.showMenu(anchor, menuList)
    }

    /** The see-all sheet of the bound list; the other name of [showCommentPage]. */
    fun showSeeAllCommentDialog() = showCommentPage()

    /**
     * Same path as showMessage, ending in the navigation view.
     */
    fun showErrorMessage(message: String) = showMessage(message)

    override fun showMenu(anchor: View, menuList: List<PopupMenuItem<SortOption>>) {
        // Each SortOption item becomes a SortOrder item with the same-named constant, the same
        // label and the same checked state; SortOrder.valueOf throws IllegalArgumentException when
        // a SortOption name has no SortOrder constant.
        commentHeaderView.showMenu(anchor , menuList.map { PopupMenuItem(SortOrder.valueOf(it.value.name), it.label).apply { isChecked = it.isChecked } })
    }

    override fun showCommentPage() {
       commentPresenter?.let {

           // Missing presenter, view model or initial data ends the call before any coroutine is
           // launched.
           val commentsViewModel = it.presenter?.commentsViewModel ?: return
           val commentsInitialData = commentsViewModel.createInitialData() ?: return

           // the dialog is created and shown once the fragment's lifecycle allows it
           fragment?.lifecycleScope?.launchWhenStarted {
               // commentPresenter is read when the coroutine runs, not when it is launched, so a
               // bindView call in between changes what the dialog gets.
               seeAllDialog = SeeAllCommentDialog.newInstance(commentsInitialData , commentPresenter)
               // If the fragment or its fragment manager is gone by then, nothing is shown, but
               // seeAllDialog still keeps the new instance.
               seeAllDialog?.let { dialog ->
                   fragment?.let { fragment ->
                       BundleHelper.getFragmentManager(fragment)?.let { fm ->
                           dialog.show(fm , "seeAllCommentDialog")
                       }?: return@launchWhenStarted
                   } ?: return@launchWhenStarted
               }?:  return@launchWhenStarted
           }
       }
    }

    override fun showReportParagraph(reportPageType: ReportPageType.CommentParagraph) {
        commentNavigationView.showReportParagraph(reportPageType)
    }


    override fun showToast(message: String) {
        commentNavigationView.showToast(message)
    }

    override fun openCommentCount(modifyCommentCount: Int) {
        commentNavigationView.openCommentCount(modifyCommentCount)
    }

    override fun updateCommentPage() {
        showLog("updateCommentPage")

        // Looks the dialog up by the tag used in showCommentPage, so it is refreshed even after
        // clearSeeAllDialog has dropped the field.
        fragment?.let { BundleHelper.getFragmentManager(it) }
            ?.findFragmentByTag("seeAllCommentDialog")?.let { fn ->

                if(fn is SeeAllCommentDialog){

                    // A dialog that is found but not added to its manager is left as it is.
                    if( !fn.isAdded ){
                        return
                    }
                    fn.refreshList()
                }

            }?:  return

    }

    fun clearSeeAllDialog(){
        seeAllDialog = null
    }

    fun seeAllCommentDialog() : SeeAllCommentDialog? {
        return seeAllDialog
    }

    override fun logLikeComment() {
        // Logs through ResourceUtils only when the fragment is still attached to an activity;
        // otherwise the call does nothing.
        fragment?.let { fn ->
            fn.activity?.let { fac ->
                ResourceUtils.logEvent(fac, "")
            }?: return
        }?: return
    }

    override fun showMessage(message: String) {
        commentNavigationView.showMessage(message)
    }

    override fun showInfoMessage(message: String) {
        commentNavigationView.showInfoMessage(message)
    }

    override fun openChapter(obriZa: String, chapterGuid: String, isTrial: Boolean, isComment: Boolean) {
        commentNavigationView.openChapter(obriZa , chapterGuid , isTrial, isComment)
    }

    override fun showReportComment(reportPageType: ReportPageType.Comment) {
        commentNavigationView.showReportComment(reportPageType)
    }

    override fun openArticleOrFinish(skipArticle: Boolean, obriZa: String, chapterGuid: String?) {
        writeCommentBoxView.openArticleOrFinish(skipArticle , obriZa , chapterGuid)
    }

    override fun showWriteCommentDialog(commentDialogType: CommentDialogType, type: WriteCommentBoxViewModel.ImageOrStickerType?) {
        writeCommentBoxView.showWriteCommentDialog(commentDialogType , type)
    }

    /** After a comment was written: refreshes the open comment page and shows the message, if any. */
    fun onCommentUpdated(isCanceled: Boolean, obriZa: String, message: String?) {
        // A canceled write leaves the open page as it is, while a message is shown in either case.
        if (!isCanceled) updateCommentPage()
        message?.let { showMessage(it) }
    }

    /** Closes the comment page opened from the reader's menu, when it is showing. */
    fun dismissSeeAllDialog() {
        // Dismisses only when the dialog is added; dismissAllowingStateLoss does not throw when
        // the host's state has already been saved.
        seeAllDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    /** The other name of [bindView]. */
    fun attach(context: Context?, articleItemListener: ArticleItemListener?, fragment: Fragment?) =
        bindView(context, articleItemListener, fragment)

    fun bindView(context : Context? , articleItemListener: ArticleItemListener? , fragment : Fragment?) {

        // Both fields are replaced even by null, so passing a null listener leaves showCommentPage
        // doing nothing.
        commentPresenter = articleItemListener
        this.fragment = fragment

        // With a null listener no sub-view is attached again, so each keeps whatever listener it
        // was last attached to.
        commentPresenter?.let { data ->

            writeCommentBoxView.attach(data , context , fragment)

            commentHeaderView.attach(data , context)

            commentItemView.attach(data , context)

            commentNavigationView.attach(data , context)
        }

    }


}
