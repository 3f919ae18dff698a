package com.dorvoza.readawrite.ui.reader.chapter

import android.media.MediaPlayer
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import bus.OnEvent
import chatcomment.BrabeRioCommentListener
import chatmessage.ChatMessage
import app.braberio.social.BrabeRioSocialView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialMessageModel
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.utils.ShareAction
import com.dorvoza.readawrite.utils.ShareHelper
import common.ReaderCache
import app.event.ResourceUtils
import common.UIUtils
import app.databinding.ChapterReaderBinding
import databinding.FragmentChapterReaderBinding
import databinding.ReaderItemBinding
import app.dradelio.DonateListener
import app.synonex.ChapterNavigator
import app.synonex.ReaderMode
import events.LineSpaceChangedEvent
import events.UserResumeChapterReaderEvent
import extensions.EventBusHelper
import extensions.PermissionHelper
import extensions.applyDefaults
import extensions.safeTransaction
import holder.BaseViewHolder
import holder.ChapterScreenCallback
import messages.CommentStateViewModel
import messages.ListItem
import mode.ChapterData2
import mode.ChapterLockChecker
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import popupmenu.ChapterSettingsPopup
import popupmenu.StatsItem
import popupmenu.buildActionsList
import readeritems.ChapterAdapter
import readeritems.ChapterListModel
import readeritems.OnItemTapListener
import readeritems.ShareContentItem
import readeritems.ShareDialogBuilder
import readeritems.ShareDialogListener
import readeritems.ShareHeader
import readerpresenter.ChapterReaderViewPresenterImpl
import sorting.SortChoiceCallback
import ttsdialog.ChapterReaderActionHelper
import viewmodel.ReaderMenuAction
import app.synonex.ReaderViewModel
import app.webview.DialogState

class NewChapterReaderViewFragment : Fragment(), ChapterView, ChapterScreenCallback, CommentCallback, Refreshable, BrabeRioCommentListener, SortChoiceCallback, PaymentCallback, DonateListener {
    companion object {
        /**
         * These request codes travel through the permission callback, so the two values must stay
         * distinct or a grant would start the wrong action.
         */
        private const val REQUEST_SHARE_BEFORE_ACTION_COMMENT = 854
        private const val REQUEST_SHARE_BEFORE_ACTION_READER = 347
    }
    private var binding: FragmentChapterReaderBinding? = null
    private lateinit var presenter: ChapterReaderViewPresenterImpl
    private var isPresenterReady = false
    private var adapter: ChapterListModel? = null
    private var chapterAdapter: ChapterAdapter? = null
    private var isLoading = false
    private var chapterAdapter2: ReaderMode?= null
    private var readerViewModel: ReaderViewModel? = null

    private var obriZa: String? = null
    private var chapterNavigator: ChapterNavigator? = null
    private var webViewState: DialogState? = null
    private var isFromArticleDetail = false
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    private var isAllowCacheArticle: Boolean = false
    private var chapterGuid: String? = null

    private var scaleFactor: Float = 0f

    private var mediaPlayer: MediaPlayer? = null

    private var alertDialog: AlertDialog? = null

    private var chapterSettings: ChapterSettingsPopup? = null

    private var textToSpeech: TextToSpeech? = null

    private var scrollOffset: Int = 0


    private var isLoading2 = false

    private val shareHelper = ShareHelper()

    private val chapterState = CommentStateViewModel(false, null)



    override fun showMoreMenu(view: View, menuList: List<StatsItem<ReaderMenuAction>>) {
        val context = context ?: return
        val settingsList = menuList.buildActionsList(presenter)
        chapterSettings = ChapterSettingsPopup(context, settingsList, presenter).also {
            it.show(view)
        }
    }

    override fun showBrabeRioSocial(brabeRio: BrabeRioSocialMessageModel, createNew: Boolean) {
        safeTransaction {
            val parent = activity as? NewChapterReaderActivity
            parent?.binding?.fragmentContainer?.apply {
                applyDefaults().g(null).b(id, BrabeRioSocialView.newInstance(brabeRio.id, false, createNew))
            }
        }
    }

    override fun showShareMessageDialog(messageAutoSelectedList: List<ListItem>, messageList: List<ChatMessage>, selectedPosition: Int) {
        // Returns early while a share dialog is showing, so repeated calls never stack a second
        // dialog over the first.
        if (alertDialog?.isShowing == true) return
        val book = presenter.currentChapter.get()?.articleName.orEmpty()
        val epsiode = presenter.currentChapter.get()?.chapterTitle.orEmpty()
        val author = presenter.currentChapter.get()?.authorName.orEmpty()
        // Without a navigator the header gets an empty theme and a light (not dark) background.
        val theme = chapterNavigator?.headerBgColor ?: ""
        val isB = chapterNavigator?.backgroundDark?.get() ?: false
        val headerData = ShareHeader(book, epsiode, author, isB, theme)
        val temp = ArrayList<ShareContentItem>().apply {
            add(ShareContentItem(headerData, messageAutoSelectedList))
        }
        alertDialog = ShareDialogBuilder.show(this, temp, object : ShareDialogListener {
            override fun onSaveClicked() {
                // If checkPermission returns false the dialog stays open, and a later grant
                // arrives in onRequestPermissionsResult under this same code.
                REQUEST_SHARE_BEFORE_ACTION_COMMENT.let {
                    if (ResourceUtils.checkPermission(this@NewChapterReaderViewFragment, it)){
                        alertDialog?.dismiss()
                        val str = if (hasCapturableScreenshot()) R.string.save_success else R.string.save_fail
                        showToast2(UIUtils.getString(str))
                    }
                }
            }

            override fun onClosed() {
                // Puts the list back to the full message list, then scrolls to the selected
                // position, before the dialog goes away.
                updateChapterList(messageList, messageAutoSelectedList)
                scrollToOffset(messageList.size, selectedPosition)
                alertDialog?.dismiss()
            }

            override fun onShareClicked() {
                REQUEST_SHARE_BEFORE_ACTION_READER.let {
                    if (ResourceUtils.checkPermission(this@NewChapterReaderViewFragment, it)){
                        alertDialog?.dismiss()
                        shareScreenshot()
                    }
                }
            }
        })
    }

    override fun onContentUnlocked() {
        chapterAdapter2?.showUnlockedContent()
        chapterNavigator?.setUnlocked(true)
        setEnabledState(false)
    }

    override fun scrollToPosition(position: Int, offset: Int, delay: Long, hideMenuBar: Boolean) {
        logTestScroll(
            "scrollToPosition:$position offset:$offset delay:$delay hideMenuBar:$hideMenuBar"
        )
        // The offset is stored before branching, so it is kept even when the activity check below
        // returns early.
        scrollOffset = offset
        if (isPresenterFlagSet()) {
            scrollToAnnotation(position)
        } else {
            val baseActivity = activity as? BaseActivity
            // Skips the scroll when the host is not a BaseActivity or is already closing.
            if (baseActivity == null || baseActivity.isClosing) {
                return
            }
            updateProgressCounter(position, offset, delay)
        }
        if (hideMenuBar) {
            refreshComments()
        }
    }

    fun showShareAction(builder: ShareAction.Builder, fragmentManager: FragmentManager) {
        shareHelper.share(builder, fragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.chapter_reader, container, false)
        binding?.recyclerView?.onItemTapListener = object : OnItemTapListener {
            override fun onItemTap(holder: RecyclerView.ViewHolder) {
                // The table of contents opens on every tap, even when the holder is not a
                // BaseViewHolder or its item is null.
                showTocDialog()
                val target = holder as? BaseViewHolder ?: return
                when (val binding = target.binding) {
                    is ReaderItemBinding -> {
                        val item = binding.item ?: return
                        presenter.onItemClicked(item, target.itemView)
                    }
                    is ChapterReaderBinding -> {
                        val item = binding.item ?: return
                        // A chapter item only reaches the reader when it is selected.
                        if (item.selected.get()) {
                            chapterAdapter2?.onItemTapped(item.position, presenter.readerSettings.selectedValue)
                        }
                    }
                }
            }
        }
        binding?.setChapterState(chapterState)
        // Registered here and unregistered in onDestroyView, so events follow the view's lifetime
        // rather than the fragment's.
        EventBusHelper.register(this)
        activity?.let(::startShare)
        // Throws if inflation returned no binding, rather than handing back a null view.
        return binding?.rootLayout!!
    }

    override fun onDestroyView() {
        // Unregistering before presenter.release() means no event handler can reach the released
        // presenter.
        EventBusHelper.unregister(this)
        pageChangeListener = null
        presenter.release()
        chapterAdapter2?.items?.clear()
        readerViewModel?.items?.clear()
        mediaPlayer?.release()
        textToSpeech?.shutdown()
        super.onDestroyView()
    }

    @OnEvent
    fun onLineSpaceChangedEvent(event: LineSpaceChangedEvent) {
        when(presenter.readerMode) {
            ChapterData2.LITE_MODE -> {
                refreshList2()
            }

            ChapterData2.MANGA_L_TO_R_MODE,
            ChapterData2.MANGA_R_TO_L_MODE,
            ChapterData2.UNKNOW,
            ChapterData2.CHAT_MODE -> {
                // In these modes a line-space change only clears the shared ReaderCache.
                ReaderCache.getInstance().clear()
            }

            ChapterData2.WEB_VIEW_MODE -> {
                applyFontChangeUpdate()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Once the fragment is paused, this flag is always true.
        if (!presenter.isShouldCheckLatestReading) {
            presenter.setShouldCheckLatestReading(true)
        }
    }

    /**
     * An empty grantResults array is handed straight to super and no share or save action runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
        activity?.let { val activity = it
            // The request code picks which action resumes once permission is granted: 347 shares
            // the screenshot and 854 checks for a capturable screenshot.
            PermissionHelper.checkResult(activity, permissions, grantResults)?.let {
                if (!it.isGranted) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    return
                }

                if (requestCode == REQUEST_SHARE_BEFORE_ACTION_READER) shareScreenshot()
                if (requestCode == REQUEST_SHARE_BEFORE_ACTION_COMMENT) hasCapturableScreenshot()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save article guid, episode guid
        val episode = presenter.currentChapter.get()?.chapterGuid ?: chapterGuid
        outState.putString("chapterGuid", episode)
        outState.putString("obriZa", obriZa)

        // save content height
        if (ChapterLockChecker.isWebViewMode(presenter.readerMode)){
            outState.putInt(
                "webviewContentHeight",
                webViewState?.contentHeight ?: 0
            )
        }

        outState.putBoolean("isFromArticleDetail", isFromArticleDetail)
        outState.putBoolean("isAllowCacheArticle", isAllowCacheArticle)
        outState.putInt("readingPosition", presenter.readingPosition)
        outState.let {
            it.putBoolean("isShouldCheckLatestReading", presenter.isShouldCheckLatestReading)
            it.putParcelable("recentReading", presenter.recentReading)
        }

        super.onSaveInstanceState(outState)
    }


    override fun onStop() {
        super.onStop()
        // presenter is lateinit, so this guard keeps stopReading off a presenter that was never
        // set up.
        if (isPresenterReady) {
            presenter.stopReading()
        }
    }

    @OnEvent
    fun onUserResumeChapterReaderEvent(event: UserResumeChapterReaderEvent) {
        // Events can arrive between registration in onCreateView and onViewCreated; they are
        // ignored until initArguments has run.
        if (!isLoading) {
            return
        }
        if (event.shouldResume) {
            presenter.resumeReading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments(savedInstanceState)
        // Set only after initArguments, which is what lets resume events through.
        isLoading = true
    }

    override fun showErrorTSSDialog() {
        lifecycleScope.k { ChapterReaderActionHelper.showErrorDialog(this@NewChapterReaderViewFragment, context) }
    }

    override fun onContentLocked() {
        chapterAdapter2?.showLockedContent()
        // Locking and unlocking both call setEnabledState(false); only unlocking also marks the
        // navigator as unlocked.
        setEnabledState(false)
    }

    override fun setLoadingVisible(isShown: Boolean) {
        binding?.loadingView?.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    override fun isChapterEndVisible(): Boolean? {
        // UNKNOW and CHAT_MODE return null, so callers must handle having no answer.
        return when (presenter.readerMode) {
            ChapterData2.LITE_MODE -> isChapterAfterVisible()
            ChapterData2.MANGA_L_TO_R_MODE -> getLatestSeenFlag()
            ChapterData2.MANGA_R_TO_L_MODE -> getChapterFlag()
            ChapterData2.WEB_VIEW_MODE -> isChapterAfterVisible()
            ChapterData2.UNKNOW,
            ChapterData2.CHAT_MODE -> null
        }
    }
}
