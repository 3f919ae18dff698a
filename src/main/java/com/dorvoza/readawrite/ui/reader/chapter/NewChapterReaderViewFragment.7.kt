package com.dorvoza.readawrite.ui.reader.chapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvoza.readawrite.ui.comment.CommentCallback
import app.event.AppContextHolder
import common.DialogConfig
import app.event.DialogResult
import app.event.DialogResultListener
import common.UIUtils
import common.showAlert
import app.databinding.ChapterReaderBinding
import app.dradelio.DonateListener
import formatter.ContentFormatter
import kotlin.jvm.internal.Ref
import app.reader.settings.PaymentCallback
import app.reader.settings.Refreshable
import mode.ChapterDisplayMode
import mode.isPagingMode
import panel.ReaderPanel
import presentation.ChapterReaderViewPresenterImpl
import reader.ChapterAdapter
import reader.ChapterHelper
import reader.ChapterListModel
import reader.MangaSnapHelper
import readerview.ChapterSettings
import app.synonex.ReaderMode
import screen.ChapterScreenCallback
import app.access.ServiceLocator
import sort.SortChoiceCallback
import status.ChapterStatusListener
import utils.BrowserHelper
import utils.getScreenSize
import utils.onReachEnd
import utils.preventScreenCapture
import app.webview.DialogState

class NewChapterReaderViewFragment : Fragment(),
    ChapterView,
    ChapterScreenCallback,
    CommentCallback,
    Refreshable,
    ChapterStatusListener,
    SortChoiceCallback,
    PaymentCallback,
    DonateListener {

    private var binding: ChapterReaderBinding? = null
    private lateinit var presenter: ChapterReaderViewPresenterImpl

    private var adapter: ChapterListModel? = null
    private var chapterAdapter: ChapterAdapter? = null

    private var chapterAdapter2: ReaderMode? = null
    private var chapterHelper: ChapterHelper? = null
    private var chapterSettings: ChapterSettings? = null
    private var commentScrollHelper: DialogState? = null

    private var selectedIndex = 0
    private var chapterGuid: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private var readerPanel: ReaderPanel? = null

    private var dialog: Dialog? = null

    private var isDragging = false
    private var textToSpeech: TextToSpeech? = null
    private var scrollOffset = 0

    private var cachedScale: Float? = null
    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter
    private val mangaSnapHelper: MangaSnapHelper by lazy { MangaSnapHelper() }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        binding?.hintLayout?.visibility = View.GONE
        binding?.hintBackground?.visibility = View.GONE
        binding?.hintText?.text = "\u0e08\u0e34\u0e49\u0e21 1 \u0e04\u0e23\u0e31\u0e49\u0e07\u0e2d\u0e48\u0e32\u0e19\u0e15\u0e23\u0e07\u0e19\u0e35\u0e49\n\u0e01\u0e14\u0e04\u0e49\u0e32\u0e07\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e25\u0e48\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34"
        // Without a context nothing past the hint setup runs, because the adapters and dialogs
        // below all need one.
        if (context == null) return
        // Detached first, so every page type except the two manga modes ends up with no snap
        // helper on the list.
        mangaSnapHelper.attachToRecyclerView(null)
        presenter.getCurrentChapter()?.let {
            when (presenter.getPageType()) {
                ChapterDisplayMode.WEB_VIEW_MODE -> {
                    commentScrollHelper = DialogState(
                        activity,
                        presenter.getReaderViewModel(),
                        this@NewChapterReaderViewFragment,
                        selectedIndex,
                        (readerMode is ReaderModeType.ReaderChapter)
                    )
                }
                ChapterDisplayMode.MANGA_L_TO_R_MODE, ChapterDisplayMode.MANGA_R_TO_L_MODE -> {
                    mangaSnapHelper.attachToRecyclerView(binding?.recyclerView)
                }
                ChapterDisplayMode.CHAT_MODE -> {
                    // The engine package is named explicitly. The speech object only becomes
                    // usable once the init callback reports its status.
                    val speech = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
                        onTextToSpeechInit(this@NewChapterReaderViewFragment, status)
                    }, "com.google.android.tts")
                    textToSpeech = speech
                    presenter.setTextToSpeech(speech)
                }
            }

            val validateState = UIUtils.isDarkMode(context)
            // Paging display modes and scrolling ones get different reader mode indexes.
            val readerModeIndex = if (presenter.getPageType().isPagingMode()) {
                ReaderMode.getPagingMode()
            } else {
                ReaderMode.getVerticalMode()
            }
            val isBrabeRio = presenter.isChatMode()
            val mode = readerMode
            val requestManager = Glide.with(this@NewChapterReaderViewFragment)
            val size = activity?.getScreenSize()!!
            val deviceFont = presenter.getDeviceFont()
            chapterAdapter2 = ReaderMode(
                validateState, presenter, readerModeIndex, isBrabeRio, mode, requestManager, size, object : ContentFormatter {
                    override fun scrollToItem(index: Int) {
                        val index1 = binding?.recyclerView?.adapter?.itemCount ?: 0
                        // Indexes past the item count are clamped to the count itself. With 10
                        // items, a request for 15 scrolls to 10.
                        if (index > index1) {
                            binding?.recyclerView?.u1(index1)
                        } else {
                            binding?.recyclerView?.u1(index)
                        }
                    }

                    override fun onChapterLinkClick(text: String?) {
                        if (text != null) {
                            presenter.openChapterLink(text)
                        }
                    }

                    override fun onShowMessage(message: String) {
                        this@NewChapterReaderViewFragment.showMessage(message)
                    }

                    override fun onExternalLinkClick(text: String?) {
                        context?.let {
                            // A null link is ignored, and so is any link when the fragment has no
                            // context.
                            if (text == null) return
                            BrowserHelper.openUrl(it, text)
                        }
                    }
                }, deviceFont, UIUtils.isTablet(context)
            )

            chapterAdapter2!!.loadSettings()
            chapterAdapter2!!.buildItems()
            val size1 = UIUtils.getScreenWidth(context).toInt()
            val items = chapterAdapter2!!.getItems()
            adapter = ChapterListModel(items, presenter, requireActivity(), this@NewChapterReaderViewFragment, size1)
        }

        // This stays null when there is no current chapter, since the block above is skipped. The
        // rest of setup is then abandoned behind a non-cancelable alert.
        if (chapterAdapter2 == null) {
            val title = UIUtils.getString(2131886895)
            val buttonText = UIUtils.getString(2131886139)
            showAlert(
                cancelable = false,
                dialogConfig = DialogConfig(
                    title,
                    "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d",
                    buttonText
                ),
                listener = object : DialogResultListener {
                    override fun onDialogResult(name: String, result: DialogResult) {
                        // Dismissing and cancelling both close the activity. Any other result
                        // leaves the alert's outcome to the dialog.
                        if (result == DialogResult.Dismissed) {
                            activity?.finish()
                        } else if (result == DialogResult.Cancelled) {
                            activity?.finish()
                        }
                    }
                }
            )

            return
        }

        binding?.let { binding ->
            run {
                binding.setPresenter(presenter)
                binding.setReaderViewModel(presenter.getReaderViewModel())

                // Settings are built only once. Later runs refresh just the name and cover, so the
                // lock, read, preview and donate flags keep their first values.
                if (chapterSettings == null) {
                    val isChapterRead = presenter.isChapterRead()
                    val isLocked = presenter.isChapterLocked()
                    val chapterName = presenter.getReaderViewModel().chapterName ?: ""
                    val chapter = presenter.chapterData.articleChapter
                    val imageUrl = chapter?.getCoverImageUrlSmall(ServiceLocator.getSettings().isShowAllCoverEnabled()) ?: ""
                    val isBrabeRio = presenter.isChatMode()
                    val isAutoLooping = chapterAdapter2?.getScrollMode() == ReaderMode.getAutoScrollMode()
                    val isPreviewChapter = readerMode is ReaderModeType.PreviewChapter

                    chapterSettings = ChapterSettings(
                        isChapterRead = isChapterRead,
                        isLocked = isLocked,
                        chapterName = chapterName,
                        chapterImage = imageUrl,
                        isBrabeRio = isBrabeRio,
                        isAutoLooping = isAutoLooping,
                        isPreviewChapter = isPreviewChapter,
                        isDonateSuccess = true
                    )
                } else {
                    chapterSettings?.setChapterName(presenter.getReaderViewModel().chapterName ?: "")
                    chapterSettings?.setCoverImage(
                        presenter.chapterData.articleChapter?.getCoverImageUrlSmall(ServiceLocator.getSettings().isShowAllCoverEnabled()) ?: "",
                        chapterAdapter2?.getScrollMode() == ReaderMode.getAutoScrollMode()
                    )
                }
                binding.setChapterSettings(chapterSettings)
            }
        }

        val chapter = presenter.getCurrentChapter()!!
        // Chapters that disallow copying also block screen capture for the whole activity.
        if (!chapter.isAllowCopyContent()) {
            activity?.preventScreenCapture()
        }
        // With no article chapter, an error dialog closes the activity, and no list or listeners
        // get set up.
        presenter.chapterData.articleChapter ?: run {
            showErrorDialog("ไม่พบเนื้อหา", object : DialogResultListener {
                override fun onDialogResult(name: String, result: DialogResult) {
                    if (result == DialogResult.Dismissed) {
                        activity?.finish()
                    } else if (result == DialogResult.Cancelled) {
                        activity?.finish()
                    }
                }
            })
            return
        }
        val isBrabeRio = presenter.isChatMode()
        // The header space wraps its content unless this is a chat novel, which uses a fixed
        // dimension.
        var imagePadding = ViewGroup.LayoutParams.WRAP_CONTENT
        if (isBrabeRio) {
            imagePadding = UIUtils.getDimension(context ?: AppContextHolder.getInstance().getContext(), 2131166454).toInt()
            chapterAdapter = ChapterAdapter(presenter)
        }
        initReaderControls()
        updateChatMode(isBrabeRio)

        val context = this@NewChapterReaderViewFragment.context ?: AppContextHolder.getInstance().getContext()
        val insetTop = UIUtils.getDimension(context, 2131165429) + UIUtils.getStatusBarHeight(context)
        binding?.headerSpace?.layoutParams?.height = imagePadding
        binding!!.recyclerView.visibility = View.VISIBLE

        binding!!.recyclerView.let { listView ->
            listView.setLayoutManager(object : LinearLayoutManager(context) {
                // Every child is forced to screen width. Outside chat mode, items also wrap their
                // height (-2) and lose their margins, while chat items keep their own height and
                // margins.
                override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
                    if (layoutParams != null) {
                        layoutParams.width = UIUtils.getScreenWidth(context).toInt()
                        if (!this@NewChapterReaderViewFragment.presenter.isChatMode()) {
                            layoutParams.height = -2
                            layoutParams.setMargins(0, 0, 0, 0)
                        }
                    }
                    return super.checkLayoutParams(layoutParams)
                }
            })

            listView.setAdapter(if (isBrabeRio) chapterAdapter else adapter)
            // Only the chat list animates item changes. Content lists swap items without
            // animation.
            listView.setItemAnimator(if (isBrabeRio) DefaultItemAnimator() else null)

            // Shared with the web view touch handler so that scrolling state carries from one
            // touch event to the next.
            val isScrolling = Ref.BooleanRef()
            if (isBrabeRio) {
                setupChatList(listView)
                // Top padding clears the status bar plus a fixed inset, and the bottom gets 30dp.
                listView.setPadding(0, insetTop.toInt(), 0, UIUtils.dpToPx(30.0f, context).toInt())
            } else {
                setupContentList(listView)
                // Only content lists load more when the end is reached. Chat lists never page
                // here.
                listView.onReachEnd {
                    presenter.loadMore()
                }
            }

            commentScrollHelper?.setOnTouchWebView { view, event ->
                onTouchWebView(isScrolling, this@NewChapterReaderViewFragment, view, event)
            }
            applyReaderSettings()

            listView.l(ReaderScrollListener(
                listView,
                this@NewChapterReaderViewFragment,
                isBrabeRio,
                context
            ))
        }

        chapterAdapter2?.let { adapter2 ->
            adapter2.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, it: Int) {
                    // Only this one property id triggers a refresh; all other property changes are
                    // ignored.
                    if (it == -134) {
                        if (presenter.isChatMode()) {
                            chapterAdapter2?.let {
                                val list = it.getItems()

                                // The chat adapter is refreshed only when the item list is
                                // non-null.
                                if (list != null) {
                                    chapterAdapter?.dataSet(list)
                                }
                            }
                        } else {
                            adapter?.dataSet(chapterAdapter2!!.getItems())
                        }
                    }
                }
            })
        }

        val chapter1 = presenter.chapterData.articleChapter
        // A null or empty guid counts as having no previous chapter.
        if (chapter1?.previousChapterGuid.isNullOrEmpty()) {
            chapterSettings?.hidePreviousButton()
        } else {
            chapterSettings?.showPreviousButton()
        }
        val chapter2 = presenter.chapterData.articleChapter
        // With no next chapter, the button is hidden, the reader mode stops offering a next
        // chapter, and the footer text changes.
        if (chapter2?.nextChapterGuid.isNullOrEmpty()) {
            chapterSettings?.hideNextButton()
            chapterAdapter2?.disableNextChapter()
            binding?.nextChapterText?.text = UIUtils.getString(2131887388)
        } else {
            chapterSettings?.showNextButton()
            chapterAdapter2?.enableNextChapter()
        }

        // Called only after the list, adapters and navigation buttons are configured.
        presenter.onViewInitialized()

        binding?.touchArea?.setOnTouchListener { view, event -> onTouchOverlay(this@NewChapterReaderViewFragment, view, event) }

        updateLockState(presenter.isChapterLocked())

        chapterSettings?.setSupportInfo(presenter.getSupportInfo())
    }
}
