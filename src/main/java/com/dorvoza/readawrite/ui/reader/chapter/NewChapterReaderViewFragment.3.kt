package com.dorvoza.readawrite.ui.reader.chapter

import adapter.ChapterItemBuilder
import adapter.ChapterReaderAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatitem.ChatNovelTextItem2
import braberio.ChapterReaderViewModel
import braberio.BrabeRioReaderView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.OverlayGuideDialog
import com.dorvoza.readawrite.ui.OverlayGuideType
import com.dorvoza.readawrite.ui.comment.CommentCallback
import com.dorvoza.readawrite.ui.main.NewMainActivity
import com.dorvoza.readawrite.ui.webview.WebViewActivity
import app.contentnotfound.ContentNotFoundListener
import common.Refreshable
import app.databinding.ChapterReaderBinding
import app.dradelio.DonateListener
import synonex.ReaderActionListener
import extensions.findFragmentManager
import extensions.getFragmentManagerOrNull
import itemaction.ItemActionView
import listitem.ReaderState
import menu.MenuListView
import menu.StatsItem
import menu.toItems
import app.synonex.ChapterNavigator
import network.ApiError
import reader.ChapterReaderViewPresenterImpl
import recycler.ChapterScreenCallback
import sound.ChatSound
import util.AlertDialogCallback
import app.event.AlertDialogData
import app.event.BannerType2
import util.DialogActionType
import util.DialogCallback
import util.DialogConfig
import util.dpToPx
import util.getDimenPx
import util.getResString
import util.openTag
import util.showAlertDialog
import util.showDialog
import util.showToast

class NewChapterReaderViewFragment :
    Fragment(),
    ChapterView,
    ChapterScreenCallback,
    CommentCallback,
    Refreshable,
    ItemActionView,
    DonateListener,
    ContentNotFoundListener,
    ReaderActionListener {
    private var binding: ChapterReaderBinding? = null
    private lateinit var presenter: ChapterReaderViewPresenterImpl
    private var adapter: ChapterReaderAdapter? = null
    private var brabeRioReader: BrabeRioReaderView? = null
    private var backgroundViewModel: ChapterReaderViewModel? = null
    private var commentScrollHelper: ChapterNavigator? = null
    private var mediaPlayer: MediaPlayer? = null
    private var alertDialog: AlertDialog? = null
    private var menuListView: MenuListView? = null
    private var isLoading: Boolean = false
    private var loadingDialog: Dialog? = null
    private var isDragging = false
    private var isTtsPlaying = false
    private var isFixedChapter = false
    private var readerMode: ReaderModeType = ReaderModeType.ReaderChapter
    private val readerState = ReaderState(false, null)
    private val chapterItemBuilder: ChapterItemBuilder by lazy { ChapterItemBuilder() }

    /**
     * Resets the progress and empty views before the chapter reloads, and stops reading before the
     * view model is updated.
     */
    private fun prepareLoad() {
        showProgress(0, 0)
        hideEmptyViews()
        brabeRioReader?.scrollToTop()
        presenter.stopReading()
        backgroundViewModel?.setChapterGuid(presenter.isBookmarkedState)
    }

    private fun closeReaderClick(v: View) {
        closeReader()
    }

    private fun showOverlayGuide() {
        // Skips the guide while one is already attached under the "overlayGuide" tag.
        if (childFragmentManager.findFragmentByTag("overlayGuide") != null) return
        // Plain chapters that are neither a chat novel with messages nor cartoon get the
        // comment-in-paragraph guide. A cartoon that is not a chat novel with messages gets no
        // guide.
        if (!presenter.isBrabeRioWithMessages && !presenter.isCartoonSpecies) {
            val fm = findFragmentManager() ?: return
            OverlayGuideDialog.show(fm, OverlayGuideType.COMMENT_IN_PARAGRAPH)
            return
        }
        if (presenter.isBrabeRioWithMessages) {
            val fm = findFragmentManager() ?: return
            OverlayGuideDialog.show(fm, OverlayGuideType.CHAT_SOUND)
        }
    }

    // Grows the bottom space once the end of the chapter is on screen, leaving room for the preview bar when it shows.
    private fun adjustBottomMargin() {
        val recyclerView = binding?.recyclerView
        // Preview mode never marks the chapter end or resizes the bottom space.
        if (recyclerView != null && isLastChapterVisible(recyclerView) && readerMode !is ReaderModeType.PreviewChapter) {
            backgroundViewModel?.isAtChapterEnd?.set(true)

            if (binding?.previewBar?.visibility == View.VISIBLE) {
                binding?.bottomSpace?.let {
                    animateHeight(
                        view = it,
                        initialHeight = it.height,
                        toHeight = dpToPx(value = 120.0f).toInt() - getDimenPx(dimensionId = R.dimen.fab_margin).toInt(),
                        duration = 0L
                    )
                    val layoutParams2 = it.layoutParams as? ConstraintLayout.LayoutParams
                    layoutParams2?.setMargins(0, 0, 0, getDimenPx(dimensionId = R.dimen.fab_margin).toInt())
                }
                // Return here so the branch below does not clear the margin that was just set for
                // the preview bar.
                return
            }
            binding?.bottomSpace?.let {
                animateHeight(
                    view = it,
                    initialHeight = it.height,
                    toHeight = dpToPx(value = 120.0f).toInt(),
                    duration = 0L
                )
                val layoutParams2 = it.layoutParams as? ConstraintLayout.LayoutParams
                // With no preview bar, the margin is cleared so the height alone gives the full
                // 120dp.
                layoutParams2?.setMargins(0, 0, 0, 0)
            }
        }
    }

    private fun postScroll(position: Int, offsetPx: Int, delayMillis: Long) {
        // Runs on the main thread after the delay and is never cancelled. If the binding has been
        // cleared by then, scrollList does nothing.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                scrollList(
                    position = position,
                    offsetPx = offsetPx
                )
            },
            delayMillis
        )
    }

    private fun scrollList(position: Int, offsetPx: Int) {
        val layoutManager = binding?.recyclerView?.layoutManager
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offsetPx * -1)
    }

    private fun animateHeight(
        view: View,
        initialHeight: Int,
        toHeight: Int,
        duration: Long = 200L,
        doOnEnd: ((Int) -> Unit)? = null
    ) {
        // Equal heights would make the animator produce no change, so no animation is started.
        if (initialHeight == toHeight) return

        val animator = ValueAnimator.ofInt(initialHeight, toHeight).apply {
            this.duration = duration
            addUpdateListener { updateHeight(view, doOnEnd, it) }
        }

        AnimatorSet().apply {
            // The set's interpolator is applied to the single child animator it plays.
            interpolator = AccelerateDecelerateInterpolator()
            play(animator)
            start()
        }
    }

    private fun setCommentScrollEnabled(enabled: Boolean) {
        commentScrollHelper?.setEnabled(enabled)
    }

    // Applies each animated height value and reports it to the callback.
    private fun updateHeight(
        view: View,
        doOnEnd: ((Int) -> Unit)?,
        it: ValueAnimator
    ) {
        val animatedValue = it.animatedValue as? Int
        // Writes only when the value differs from the current height. A non-Int value sets the
        // height to 0. doOnEnd therefore runs on every changed frame, not only when the animation
        // ends.
        if (animatedValue == null || animatedValue != view.layoutParams.height) {
            view.layoutParams.height = animatedValue ?: 0
            view.requestLayout()
            doOnEnd?.invoke(animatedValue ?: 0)
        }
    }

    private fun captureFirstChild(readerView: RecyclerView): Bitmap? {
        // Only position 0 is captured. Returns null when that item is not laid out, for example
        // when it has scrolled off screen.
        val layoutManager = readerView.layoutManager as LinearLayoutManager
        val position = 0
        val view = layoutManager.findViewByPosition(position) ?: return null

        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    private fun findBrabeRioIndex(): Int {
        // -1 when there is no adapter or no ChatNovelTextItem2 in the list.
        return adapter?.items?.indexOfFirst { it is ChatNovelTextItem2 }
            ?: -1
    }

    private fun showErrorState() {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
            messageText.text = getResString(2131887388)
        }
    }

    private fun showRetryState(error: ApiError) {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
            messageText.text = getResString(2131887389)
        }
    }

    private fun showEmptyView() {
        binding?.apply {
            stateLayout.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.GONE
        }
    }

    private fun openWebUrl(url: String) {
        // Does nothing when the fragment is not attached to a context.
        val ctx = context ?: return
        WebViewActivity.open(ctx, url)
    }

    private fun showLoadingState() {
        binding?.apply {
            stateLayout.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            actionButton.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
        }
    }

    private fun hideEmptyViews() {
        backgroundViewModel?.isLoading?.set(false)
        binding?.overlayView?.visibility = View.GONE
        binding?.previewBar?.visibility =
            if (readerMode is ReaderModeType.PreviewChapter) View.VISIBLE else View.GONE
        // Preview mode swaps the bottom menu for the preview menu. Other modes leave both menus as
        // they are.
        if (readerMode is ReaderModeType.PreviewChapter) {
            binding?.bottomMenuLayout?.root?.visibility = View.GONE
            binding?.previewMenu?.visibility = View.VISIBLE
        }
        // The preview bar visibility may just have changed, so the end-of-chapter spacing is
        // recomputed.
        if (backgroundViewModel?.isAtChapterEnd?.get() == true) {
            adjustBottomMargin()
        }
    }

    private fun showContentState() {
        binding?.apply {
            stateLayout.visibility = View.VISIBLE
            progressView.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
        }
    }

    private fun resetDragHeight() {
        val recyclerView = binding?.recyclerView
        // isAtChapterEnd is set true only by adjustBottomMargin and cleared only here, once the
        // list is back before the marker.
        if (recyclerView != null && isBeforeMarker(recyclerView)) {
            backgroundViewModel?.isAtChapterEnd?.set(false)
        }
    }

    override fun openMainPage() {
        startActivity(Intent(context, NewMainActivity::class.java))
    }

    override fun showFailureDialog(failureDescription: String, callback: AlertDialogCallback) {
        showAlertDialog(
            cancelable = false,
            data = AlertDialogData(getResString(2131886895), failureDescription, getResString(2131886139)),
            callback = callback
        )
    }

    override fun setFavoriteState(message: String, success: Boolean) {
        if (success) {
            showToast(message)
        } else {
            showToast2(message)
        }
    }

    override fun showEmptyState() {
        showPurchasePrompt(requireActivity())
    }

    override fun showConfirmDialog(message: String) {
        showDialog(
            cancelable = false,
            data = createAdRequest(message),
            callback = object : DialogCallback {
                override fun onDialogResult(
                    dialogName: String,
                    actionType: DialogActionType
                ) {
                    // Action types other than Confirm and Cancel are ignored.
                    when (actionType) {
                        DialogActionType.Confirm -> {
                            presenter.purchase()
                        }
                        DialogActionType.Cancel -> {
                            presenter.cancel()
                        }
                        else -> Unit
                    }
                }
            }
        )
    }

    override fun showBookmarkTip() {
        val fm1 = getFragmentManagerOrNull()
        val fm2 = fm1?.findFragmentByTag("commentDialogTag")
        val fm3 = fm2 as? DialogFragment
        // Dismisses the comment dialog if one is attached under the tag. Otherwise this does
        // nothing.
        fm3?.dismiss()
    }

    override fun showErrorMessage2(talkContent: String) {
        brabeRioReader?.showMessage(talkContent)
    }

    override fun showBrabeRioList(menuList: List<StatsItem<ChatSound>>) {
        menuListView?.setItems(menuList.toItems(presenter))
    }

    override fun showMessageWithCode(chapterGuid: String, chapterNumber: Int) {
        showDialog(
            data = DialogConfig(
                title = "มีตอนที่อ่านค้างไว้",
                message = "คุณอ่าน ตอนที่ $chapterNumber ค้างไว้ \nจะกลับไปอ่านต่อหรือไม่?",
                okButtonText = "อ่านตอนที่ $chapterNumber",
                cancelButtonText = "ไม่จ้า ",
                bannerType = BannerType2.NORMAL_IMPORTANT
            ),
            callback = object : DialogCallback {
                override fun onDialogResult(
                    dialogName: String,
                    actionType: DialogActionType
                ) {
                    when (actionType) {
                        DialogActionType.Confirm -> {
                            // Cleared on both Confirm and Cancel so the resume prompt is answered
                            // once. Other action types leave it set.
                            presenter.continueReading = false
                            presenter.openChapter(chapterGuid)
                        }
                        DialogActionType.Cancel -> {
                            presenter.continueReading = false
                        }
                        else -> Unit
                    }
                }
            }
        )
    }

    override fun handleActionTag(actionTag: String) {
        // The lambda passes the raw tag to openWebUrl, so it is treated as a web URL.
        openTag(requireActivity(), actionTag) {
            openWebUrl(actionTag)
        }
    }
}
