package com.dorvoza.readawrite.ui.reader.chapter

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import bottomsheet.ListBottomSheet
import chapteradapter.ChapterAdapter2
import chapteradapter.ReaderActivityAPI
import chatcharacter.ChatCharacterFragment
import chatreader.ChatReaderListener
import chatreader.ChatReaderView
import app.collab.CollaboratorItem
import collaborator.CollaboratorUtils
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.comment.ui.CommentView
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.comment.ReportPageType
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioData
import com.dorvoza.readawrite.ui.reader.dradelio.DradeLioStateType
import com.dorvoza.readawrite.ui.reader.dradelio.NeedPinCodeType
import com.dorvoza.readawrite.ui.reader.dradelio.NewChapterBuyDialog
import com.dorvoza.readawrite.ui.user.edit.EditUseVerifyIdCardActivity
import commentstate.CommentStateViewModel
import app.databinding.ChapterReaderBinding
import app.databinding.ChapterRowBinding
import app.databinding.SpeedChoiceBinding
import app.ui.sheet.SpacingItemDecoration
import app.donate.DonateItemAdapterItem
import app.donate.DonateItemGroupAdapterItem
import donateadapter.DonateItemAdapter
import donateadapter.DonateView
import app.dradelio.DonateListener
import helper.BundleHelper
import popup.PopupMenu
import presenter.ChapterReaderViewPresenterImpl
import purchasedialog.PurchaseChapterDialogFragment
import purchasedialog.PurchaseType
import readercontent.ReaderContentView
import app.braberio.reader.ChapterBookmarkAction
import app.braberio.reader.ChapterCloseAction
import app.braberio.reader.ChapterCommentAction
import readeritem.ChapterLockItem
import app.braberio.reader.ChapterOpenAction
import app.braberio.reader.ChapterRetryAction
import app.braberio.reader.BrabeRioReaderUtils
import readertype.ReaderType
import report.ReportListener
import setting.SettingView
import speed.SpeedChoice
import app.event.DialogUtils
import app.event.ResourceUtils
import util.SettingNotifier
import app.event.SortOption
import app.event.ToastUtils
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Reader screen that implements several view interfaces. Most calls are forwarded to the presenter
 * or to commentController.
 */
class NewChapterReaderViewFragment : Fragment(),
    ChapterReaderView,
    DonateView,
    CommentView,
    ChatReaderView,
    SettingView,
    ReaderContentView,
    ChatReaderListener,
    DonateListener {

    private lateinit var presenter: ChapterReaderViewPresenterImpl


    /**
     * Nullable binding; every use goes through safe calls, so those updates do nothing while it is
     * null.
     */
    private var binding: ChapterReaderBinding? = null
    private var chapterAdapter2: ChapterAdapter2? = null
    private val commentController = NewCommentView()
    private val chapterState = CommentStateViewModel(false, null)

    private var chapterHelper: ReaderActivityAPI? = null
    private var isShouldCheckLatestReading = false
    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter

    private var lastScrollOffset = 0f
    private var mediaPlayer: MediaPlayer? = null
    private var isReaderReady = false
    private var confirmDialog: AlertDialog? = null
    private var fontScale: Float? = null

    override fun loadChapter(chapter: ArticleChapter) {
        presenter.loadChapter(chapter)
    }

    /**
     * True only when both item lists are non-empty and the first ad item is a ChapterLockItem. If
     * either list is empty, the result is false.
     */
    override fun isLoading(): Boolean =
        if (getAdItems().isNotEmpty() && getAllItems().isNotEmpty()) {
            getAdItems().first() is ChapterLockItem
        } else {
            false
        }

    fun setupCommentView(context: Context, reportListener: ReportListener, fragmentManager: Fragment) {
        commentController.setupView(context, reportListener, fragmentManager)
    }

    override fun closeReader() {
        activity?.finish()
    }

    override fun showErrorMessage2(message: String?) {
    }

    override fun updateCommentList(choices: List<SpeedChoice>, selectedModel: SpeedChoice) {
        // indexOf gives -1 when selectedModel is not in choices, so then no entry is marked
        // selected.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, 2131558574, null, false) as SpeedChoiceBinding
        val index = choices.indexOf(selectedModel)
        binding.presenter = presenter
        binding.choiceList = choices
        binding.selectedIndex = index
        // A detached fragment returns here, dropping the binding just inflated. The dialog is kept
        // in confirmDialog only after it is shown.
        val context = context ?: return
        val alertDialog = AlertDialog.Builder(context).setView(binding.root).show()
        confirmDialog = alertDialog
    }

    override fun resetCommentState() {
        commentController.resetCommentState()
    }


    override fun openCommentCount(totalComments: Int) {
        commentController.openCommentCount(totalComments)
    }

    override fun dismissMenu() {
        commentController.dismissMenu()
    }

    override fun reportCommentParagraph(reportPageType: ReportPageType.CommentParagraph) {
        commentController.reportCommentParagraph(reportPageType)
    }

    override fun showToast2(message: String) {
        ToastUtils.showToast(message)
    }

    override fun showPopupMenu(anchor: View, menuList: List<PopupMenu.PopupMenuItem<SortOption>>) {
        commentController.showPopupMenu(anchor, menuList)
    }

    override fun setLoadingVisible2(visible: Boolean) {
        chapterAdapter2?.setLoadingVisible(visible)
    }

    override fun showNotFountArticle(message: String?) {
        binding?.errorBinding?.root?.visibility = View.VISIBLE
        binding?.errorBinding?.retryButton?.setOnClickListener { view: View -> onRetryClickedReload() }
        // A null message leaves the error text the layout already holds.
        if (message != null) {
            binding?.errorBinding?.errorText?.text = message
        }
        // Interaction stays disabled for as long as the error view is shown.
        setEnabledState(false)
    }

    override fun showAuthorName(errorDescription: String) {
        chapterAdapter2?.getErrorViewModel()?.getErrorMessage()?.set(errorDescription)
        chapterAdapter2?.showError()
        setEnabledState(false)
    }

    override fun showDonateTarget(adapterPosition: Int, viewModel: DonateItemAdapterItem, publisherId: String) {
        // The purchase dialog appears only when the donate item carries a label.
        if (viewModel.donateItem.donationLabel != null) {
            val donateLabel = viewModel.donateItem.donationLabel
            val fragment = PurchaseChapterDialogFragment.newInstance(
                adapterPosition,
                donateLabel!!,
                viewModel.donateId,
                "",
                PurchaseType.TYPE_PURCHASE
            )
            // Without a fragment manager nothing is shown.
            val fm = BundleHelper.getFragmentManager(this) ?: return
            fragment.show(fm, "")
        }
    }

    /**
     * The loading view covers the content while locked and is removed (GONE) once unlocked.
     */
    override fun setLocked(isLock: Boolean) {
        binding?.loadingView?.visibility = if (isLock) View.VISIBLE else View.GONE
    }

    override fun setNightModeEnabled(isNight: Boolean) {
        val message = ResourceUtils.getString((if (isNight) 2131886172 else 2131887346))
        DialogUtils.show(this, message)
    }

    override fun showChapterStatus(rowViewModel: DonateItemGroupAdapterItem) {
        var binding = DataBindingUtil.inflate<ChapterRowBinding>(
            LayoutInflater.from(activity),
            2131558588,
            null,
            false
        )
        binding.bind(rowViewModel)
        val adapter = DonateItemAdapter(presenter)
        val activity = activity
        binding.recyclerView.apply {
            // Spacing is 4dp rounded to whole pixels, e.g. 8px at density 2.0. The grid has 4
            // columns.
            addItemDecoration(SpacingItemDecoration(ResourceUtils.convertDpToPx(4f, activity).roundToInt()))
            layoutManager = GridLayoutManager(activity, 4)
            setAdapter(adapter)
        }
        // A fresh ArrayList is passed, so the adapter does not hold the view model's own list.
        adapter.rewriteAllItems(ArrayList(rowViewModel.getDonateItems()))
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        val context: Context = requireContext()
        AlertDialog.Builder(context).setView(binding.root).show()
    }

    override fun showCollaboratorList(chapterInfo: ArticleChapter) {
        // The collaborator config comes from the adapter, so nothing can be built without it.
        if (chapterAdapter2 == null) {
            return
        }
        // Null publisher or author become empty strings, and a null collaborator list becomes
        // empty.
        val publisherId = chapterInfo.userIdPublisher ?: ""
        val authorName = chapterInfo.authorName ?: ""
        val collaboratorItems = CollaboratorUtils.buildCollaboratorItems(
            publisherId,
            authorName,
            chapterAdapter2!!.getCollaboratorConfig(),
            chapterInfo.collaboratorList ?: emptyList()
        )
        // Only CollaboratorItem entries are counted for the title; other item types in the list
        // are skipped.
        val collaboratorCount = collaboratorItems.filterIsInstance<CollaboratorItem>().size
        // Width is 330dp converted to pixels. Height -2 is the WRAP_CONTENT value of
        // ViewGroup.LayoutParams.
        val dialog = ListBottomSheet.Builder()
            .setItems(collaboratorItems, 2131558620, presenter)
            .setSize(ResourceUtils.dpToPx(330f).toInt(), -2)
            .setTitle(ResourceUtils.getString(2131886217) + " " + ResourceUtils.getFormattedString(2131886244, collaboratorCount))
            .showCloseButton()
            .build()
        val fm = BundleHelper.getFragmentManager(this) ?: return
        dialog.show(fm, "")
    }

    override fun showChatCharacter(
        character: BrabeRioCharacterModel,
        isEditable: Boolean,
        isPreview: Boolean,
        version: YourNameWithVersion?
    ) {
        // The tag and the back stack name are both "ChatCharacter", so Back pops this fragment.
        BundleHelper.getFragmentManager(this)?.beginTransaction()
            ?.c(
                2131363527,
                ChatCharacterFragment.newInstance(listOf(character), character.displayName, isEditable, isPreview, version),
                "ChatCharacter"
            )
            ?.addToBackStack("ChatCharacter")
            ?.i()
    }

    override fun onReaderSettingChanged(readerSettingType: ReaderSettingType) {
        when (readerSettingType) {
            is ReaderSettingType.Font -> {
                // Web view and chat modes apply fonts their own way; chat content is reloaded
                // instead.
                when (presenter.getReaderType()) {
                    ReaderType.WEB_VIEW_MODE -> applyWebViewFont()
                    ReaderType.CHAT_MODE -> presenter.reloadChatContent()
                    else -> applyFont()
                }
            }
            is ReaderSettingType.Background -> presenter.changeBackground(readerSettingType.background)
            is ReaderSettingType.Sound -> {
                val soundId = readerSettingType.sound.resId
                // A sound with no resId means silence, so playback is stopped.
                if (soundId == null) {
                    stopSound()
                } else {
                    playSound(soundId)
                }
            }
            is ReaderSettingType.CartoonType -> {
                // The presenter switches type before the view reacts, so onCartoonTypeChanged sees
                // the new type.
                presenter.switchCartoonType()
                onCartoonTypeChanged()
            }
            ReaderSettingType.FontSize -> {
                when (presenter.getReaderType()) {
                    ReaderType.WEB_VIEW_MODE -> applyWebViewFontSize()
                    ReaderType.CHAT_MODE -> presenter.reloadChatContent()
                    else -> {
                        // The position is saved before the size changes, while the current layout
                        // still reflects it.
                        saveReadingPosition()
                        applyFontSize()
                    }
                }
            }
            is ReaderSettingType.Theme -> presenter.changeTheme()
            is ReaderSettingType.CommentInParagraph -> {
                // Paragraph comments are enabled and refreshed before the new value is passed on.
                presenter.setShowCommentInParagraph(true)
                presenter.refreshParagraphComments()
                presenter.setCommentInParagraph(readerSettingType.value)
            }
            else -> SettingNotifier.getInstance().notifyChanged()
        }
    }

    override fun showDradeLioDialog(transactionId: String, initData: DradeLioData) {
        val fm = BundleHelper.getChildFragmentManager(this)
        // The child fragment manager hosts this dialog. When it is null, no dialog is shown.
        fm?.let {
            NewChapterBuyDialog
                .newInstance(DradeLioStateType.NeedPinCode(transactionId, NeedPinCodeType.DradeLio(initData, false)))
                .show(it, "needPassCodeDialog")
        }
    }

    override fun openVerifyIdCard() {
        // A detached fragment has no context, so verification is not started.
        val context = context ?: return
        EditUseVerifyIdCardActivity.start(context, true)
    }

    override fun refreshComments() {
        commentController.refreshComments()
    }

    override fun scrollToOffset(chapterPosition: Int, messagePosition: Int) {
        // A share screen is opened only if no fragment tagged "BrabeRioShareImageFragment" is
        // already present, so repeated calls do not stack a second copy.
        val boolean = BundleHelper.getFragmentManager(this)?.findFragmentByTag("BrabeRioShareImageFragment") != null

        if (!boolean) {
            val scrollPosition = binding?.recyclerView?.layoutManager?.let { layoutManager ->
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        // When chapterPosition - 1 equals the value from z2(), that value is used;
                        // otherwise v2() supplies it. A layout manager that is not a
                        // LinearLayoutManager, or a missing one, gives 0.
                        if (chapterPosition - 1 == layoutManager.z2()) layoutManager.z2() else layoutManager.v2()
                    }
                    else -> 0
                }
            } ?: 0

            // These extra keys are what NewChapterShareImageFragment.createFromIntent reads.
            // Missing chapter fields become empty strings, and a missing background flag becomes
            // false.
            val intent = Intent().apply {
                putExtra("positionMessage", messagePosition)
                putExtra("positionScroll", scrollPosition)
                putExtra("chapterGuid", presenter.getChapterData().getChapter()?.articleName ?: "")
                putExtra("chapterName", presenter.getChapterData().getChapter()?.chapterTitle ?: "")
                putExtra("authorName", presenter.getChapterData().getChapter()?.authorName ?: "")
                putExtra("backgroundUrl", chapterHelper?.getBackgroundUrl() ?: "")
                putExtra("isShowImageBackground", chapterHelper?.isShowImageBackground()?.get() ?: false)
            }
            // The host must be a NewChapterReaderActivity with readerBinding set, otherwise !!
            // throws before the transaction is built.
            BundleHelper.getFragmentManager(this)?.beginTransaction()
                ?.c(
                    (activity as? NewChapterReaderActivity)?.readerBinding?.fragmentContainer?.id!!,
                    NewChapterShareImageFragment.createFromIntent(intent),
                    "BrabeRioShareImageFragment"
                )
                ?.addToBackStack("BrabeRioShareImageFragment")
                ?.i()
        }
    }

    /**
     * Object actions are matched by identity. ChapterOpenAction carries data, so it is matched by
     * type and passed on.
     */
    override fun showMenu(eventAction: BrabeRioReaderUtils) {
        when (eventAction) {
            ChapterCloseAction -> onCloseAction(this)
            is ChapterOpenAction -> onOpenAction(this, eventAction)
            ChapterRetryAction -> onRetryAction(this)
            ChapterBookmarkAction -> onBookmarkAction(this)
            ChapterCommentAction -> onCommentAction(this)
        }

    }

    override fun onRetryClicked() {
        presenter.loadChatCharacterList(false)
    }
}
