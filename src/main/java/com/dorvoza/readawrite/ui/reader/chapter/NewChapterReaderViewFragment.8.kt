package com.dorvoza.readawrite.ui.reader.chapter

import android.app.Dialog
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.databinding.ChapterReaderBinding
import app.access.ServiceLocator
import app.access.ResultCallback
import readersetting.DonateCallback
import app.dradelio.DonateListener
import readersetting.ReaderListener
import app.reader.settings.ReaderSettingBottomSheet
import app.reader.settings.ReaderSettingDialog
import app.event.DialogResultListener
import common.DialogHelper
import common.isTablet
import common.requestLogin
import common.showAlertDialog
import common.showDonateBottomSheet
import common.text
import common.toast
import items.ItemActionView
import adapter.AdapterItem
import synonex.EndOfLastChapterDialog
import pricing.ReadingProgressTracker
import helper.BundleHelper
import loading.ProgressDialog
import paypal.PaymentResult
import options.OptionItemCallback
import sorting.SortChoiceCallback
import app.reader.settings.PaymentCallback
import app.braberio.reader.BrabeRioReaderCallback
import readerpresenter.ChapterReaderViewPresenterImpl
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.donate.model.DonateItem
import com.dorvoza.readawrite.ui.donate.DonateInitData
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingDialogType
import com.dorvoza.readawrite.ui.reader.detail.view.ReaderSettingPageType
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.utils.ShareHelper
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.comment.NewCommentView
import com.dorvoza.readawrite.ui.BaseActivity
import kotlinx.coroutines.launch
import java.util.ArrayList

class NewChapterReaderViewFragment : Fragment(), ChapterView, CommentCallback,
    OptionItemCallback, ReaderListener, SortChoiceCallback, PaymentCallback,
    DonateListener, BrabeRioReaderCallback {
    private val shareHelper = ShareHelper()
    private val writeCommentBoxView = NewCommentView()
    private lateinit var presenter: ChapterReaderViewPresenterImpl
    private var binding: ChapterReaderBinding? = null

    private var mediaResId: Int? = null
    private var confirmDialog: AlertDialog? = null

    // Dialogs & Loading
    private var alertDialog: AlertDialog? = null

    private var isLoading2: Boolean = false

    // Speech Synthesis
    private var textToSpeech: TextToSpeech? = null
    private var mediaPlayer: MediaPlayer? = null

    private var isFromArticleDetail = false

    // Adapter List
    private var chapterAdapter2: ItemActionView? = null

    private var obriZa: String? = null

    private var cachedScale: Float? = null
    private var fontScale: Float = 0f

    private var dialog: ProgressDialog? = null


    private var chapterSettings: Dialog? = null

    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter

    private val userManager = ServiceLocator.userManager()
    /**
     * Only sets FLAG_KEEP_SCREEN_ON on the activity window; refreshList clears the same flag.
     */
    override fun showLoginPrompt() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun showMessage(message: String) {
        writeCommentBoxView.showMessage(message = message)
    }

    override fun showInfoMessage(message: String) {
        writeCommentBoxView.showInfoMessage(message = message)
    }


    override fun playSound(soundFile: Int) {
        try {
            // A new resource releases the old player and creates a fresh one. A repeat of the same
            // resource reuses the player, paused and rewound to 0, so the sound replays from the
            // start.
            if (mediaResId != soundFile) {
                mediaResId = soundFile
                mediaPlayer?.release()
                val context = context ?: return
                // MediaPlayer.create returns null when the resource can't be opened, and the
                // null-safe calls then skip start. Any exception thrown here is swallowed by the
                // empty catch.
                mediaPlayer = MediaPlayer.create(context, soundFile)
            } else {
                mediaPlayer?.pause()
                mediaPlayer?.seekTo(0)
            }
            mediaPlayer?.start()
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing mediaResId too makes the next playSound create a new player, even for the same
     * sound.
     */
    override fun stopSound() {
        mediaPlayer?.release()
        mediaPlayer = null
        mediaResId = null
    }

    override fun showFlexiblePricing(chapter: ArticleChapter) {
        // Chapters priced at zero or less show nothing.
        if (chapter.bahtPrice <= 0) {
            return
        }
        activity?.let {
            ReadingProgressTracker.show(
                this,
                chapter.articleName,
                chapter.chapterTitle,
                chapter.flexiblePricingDescription,
                chapter.bahtPrice,
                listener = ReadingProgressListener(chapter, this)
            )
        }
    }

    override fun showChapterDetail(chapter: ArticleChapter?) {
        if (chapter == null) return
        // An existing dialog under this tag is shown again only if it is not currently added. The
        // new instance below is created independently of that lookup.
        val eolDialog = BundleHelper.fragmentManagerOrNull(this)
            ?.findFragmentByTag(TYPE_LAST_CHAPTER_DIALOG) as? EndOfLastChapterDialog
        eolDialog?.let {
            if (!it.isAdded) {
                it.Eg(
                    BundleHelper.fragmentManagerOrNull(this) ?: return,
                    TYPE_LAST_CHAPTER_DIALOG
                )
            }
        }
        val idStr = chapter.userIdPublisher
        // A null or non-numeric publisher id skips the new dialog; "123" passes, "abc" does not.
        idStr?.toIntOrNull()?.let { id ->
            EndOfLastChapterDialog.newInstance(
                chapter.articleName.orEmpty(),
                chapter.obriZa.orEmpty(),
                chapter.usingImageUrl.orEmpty(),
                chapter.unpromotedCoverImage.type,
                chapter.publisherName.orEmpty(),
                id,
                chapter.publisherThumbnailPath.orEmpty()
            ).Eg(
                BundleHelper.fragmentManagerOrNull(this) ?: return,
                TYPE_LAST_CHAPTER_DIALOG
            )
        }
    }

    override fun showToast(url: String) {
        openUrl(url)
    }

    override fun hideBookmark() {
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    // ==============================COIN section===========================================================
    fun purchaseChapter(context: FragmentActivity) {
        if (userManager.getUserStatus() != UserStatus.LOGGED_IN) {
            // Once login succeeds, purchaseChapter runs again so the purchase continues. A failed
            // login does nothing.
            context.requestLogin("MEB_COIN", object : ResultCallback<String> {
                override fun onSuccess(result: String) {
                    purchaseChapter(context)
                }

                override fun onFailure(code: Int, errorMessage: String?, t: Throwable?) {
                }
            })
        } else {
            val chapter = presenter.getChapter()
            // Flexible pricing is offered only when it is enabled and the price is above 0. Every
            // other case goes to the chapter dialog.
            if (chapter != null && chapter.isFlexiblePricingEnable && chapter.bahtPrice > 0) {
                showFlexiblePricing(chapter = chapter)
            } else {
                // The presenter must hold a chapter here; the !! throws otherwise.
                presenter.showChapterDialog(context, presenter.getChapter()!!)
            }
        }
    }

    fun showConfirmDialog(message: String, callback: DialogResultListener) {
        val confirmDialogHelper = DialogHelper(
            R.string.pay.text(),
            message,
            R.string.ok.text()
        )


        showAlertDialog(
            cancelable = false,
            dialogHelper = confirmDialogHelper,
            listener = callback
        )
    }

    override fun refreshList() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun showProgressDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun dismissDialogs() {
        presenter.onDismissDialogs()
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container shrinks to its content once
        // the overlay is gone.
        binding?.contentContainer?.layoutParams?.height = -2
        binding?.overlayView?.visibility = View.GONE
    }

    override fun dismissLoading() {
        val chapter = presenter.getChapter()
        // Order matters here. MANGA needs both a manga display style and manga mode, so a manga
        // chapter outside manga mode can still become CHAT. Everything else, including a missing
        // chapter, is NOVEL.
        val type = if (chapter != null) {
            when {
                chapter.getDisplayStyle().isManga && presenter.isMangaMode() ->
                    ReaderSettingDialogType.MANGA

                presenter.isChatMode() ->
                    ReaderSettingDialogType.CHAT

                else ->
                    ReaderSettingDialogType.NOVEL
            }
        } else {
            ReaderSettingDialogType.NOVEL
        }
        BundleHelper.fragmentManagerOrNull(this)?.let {
            // Tablets get a dialog, phones a bottom sheet
            if (context.isTablet()) {
                ReaderSettingDialog.newInstance(
                    pageType = ReaderSettingPageType.CHAPTER_READER,
                    dialogType = type,
                    isChat = readerMode !is ReaderModeType.ReaderChapter
                )
            } else {
                ReaderSettingBottomSheet.newInstance(
                    pageType = ReaderSettingPageType.CHAPTER_READER,
                    dialogType = type,
                    isChat = readerMode !is ReaderModeType.ReaderChapter
                )
            }.Dg(it, "")
        }
    }

    override fun forwardChapterEvent(
        obriZa: String,
        chapterGuid: String,
        isCloseEol: Boolean,
        registered: Boolean
    ) {
        writeCommentBoxView.openChapter(
            obriZa = obriZa,
            chapterGuid = chapterGuid,
            isCloseEol = isCloseEol,
            registered = registered
        )
    }

    override fun onBackPressed(): Boolean {
        // The press is reported as handled at once, and the real work waits until the fragment is
        // resumed. The child back stack is popped first, so only an empty stack reaches
        // handleBackPress.
        lifecycleScope.launch {
            // Handles the back press once the fragment is resumed
            lifecycle.withResumed {
                if (childFragmentManager.backStackEntryCount == 0) {
                    handleBackPress()
                } else {
                    childFragmentManager.popBackStack()
                }
            }
        }
        return true
    }

    override fun handleBackPress() {
        // The activity must be a BaseActivity, or the !! throws. If it already consumed the back
        // press, nothing more happens.
        if ((activity as? BaseActivity)?.isBackPressConsumed()!!) {
            return
        }

        // All paths that don't go through the presenter end in openArticleOrFinish. The guid
        // prefers the chapter's, then this fragment's obriZa, and is empty if both are null.
        if (presenter.getChapter() != null) {
            try {
                if (presenter.shouldHandleBackPress()) {
                    presenter.onBackPressed()
                } else {
                    openArticleOrFinish(
                        isFromArticleDetail = isFromArticleDetail,
                        obriZa = presenter.getChapter()?.obriZa
                            ?: obriZa.orEmpty(),
                        coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                            ServiceLocator.appSettings().isShowAllCoverEnabled
                        ).orEmpty(),
                    )
                }
            } catch (e: NullPointerException) {
                // A NullPointerException from the presenter's back handling falls back to leaving
                // the reader the same way.
                openArticleOrFinish(
                    isFromArticleDetail = isFromArticleDetail,
                    obriZa = presenter.getChapter()?.obriZa
                        ?: obriZa.orEmpty(),
                    coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                        ServiceLocator.appSettings().isShowAllCoverEnabled
                    ).orEmpty(),
                )
            }
        } else {
            openArticleOrFinish(
                isFromArticleDetail = isFromArticleDetail,
                obriZa = presenter.getChapter()?.obriZa
                    ?: obriZa.orEmpty(),
                coverImageUrlSmall = presenter.getChapter()?.getCoverImageUrlSmall(
                    ServiceLocator.appSettings().isShowAllCoverEnabled
                ).orEmpty(),
            )
        }
    }

    override fun canLoadMore(): Boolean {
        // False when there is no adapter.
        return chapterAdapter2?.getMode() == ItemActionView.loadMoreMode()
    }

    override fun setEnabledState(canFetchMore: Boolean) {
        if (canFetchMore) binding?.loadMoreView?.visibility = View.VISIBLE
        else binding?.loadMoreView?.visibility = View.GONE
    }

    override fun getAllItems(): List<AdapterItem> {
        // Falls back to an empty list when there is no adapter.
        return chapterAdapter2?.getAllItems() ?: ArrayList()
    }

    override fun showDonateDialog(donateInitData: DonateInitData) {
        showDonateBottomSheet(
            fManager = childFragmentManager,
            initData = donateInitData,
            donateCallback = object : DonateCallback {
                override fun onDonate(
                    item: DonateItem,
                    currency: String?,
                    isPaypal: Boolean,
                    payload: String?,
                    paypalResult: PaymentResult?,
                ) {
                    // The argument order differs from the callback: payload comes before isPaypal.
                    presenter.donate(
                        item,
                        currency,
                        payload,
                        isPaypal,
                        paypalResult,
                    )
                }

                override fun onDonateItemSelected(item: DonateItem) {
                    showDonateItem(item)
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    // Null messages, and messages containing "cancel" or "forceDismiss", are not
                    // shown. The contains check is case-sensitive.
                    if (message != null && !message.contains("cancel") &&
                        !message.contains("forceDismiss")
                    ) {
                        message.toast()
                    }
                }
            },
        )
    }

    companion object {
        /**
         * One shared tag lets showChapterDetail find a dialog that was shown earlier.
         */
        private const val TYPE_LAST_CHAPTER_DIALOG = "endOfLastChapterDialog"
    }
}
