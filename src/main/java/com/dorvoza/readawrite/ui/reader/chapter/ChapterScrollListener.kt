/*
 * Reacts to chapter list scrolling by deciding when to show reader controls, end the chapter,
 * prefetch the next page and resize the header. It finds a boundary item in the list, either the
 * first image or the first loading item, and compares it with the item under a fixed point near
 * the screen bottom. Most actions set the fragment's skip-next-tap flag, which makes the next
 * scroll callback skip this position logic once. The header section runs after that, unless
 * dragging or an empty probe point returned early.
 */
package com.dorvoza.readawrite.ui.reader.chapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.braberio.reader.ReaderItemImage
import com.dorvoza.readawrite.R
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.databinding.ChapterReaderBinding
import synonex.PaginatedController
import app.synonex.ReaderMode
import app.items2.ReaderItemLoading
import kotlin.math.abs

class ChapterScrollListener(
        private val view: PinchRecyclerView,
        private val fragment: NewChapterReaderViewFragment,
        private val isBrabeRio: Boolean,
        private val context: Context?
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = view.layoutManager as LinearLayoutManager

        // While the fragment reports a drag, every scroll callback is ignored, header handling
        // included.
        if (fragment.isDragging()) {
            return
        }

        if (fragment.isSkipNextTap()) {
            fragment.setSkipNextTap(false)
        } else {
            val last = layoutManager.findLastVisibleItemPosition()
            val readerMode = fragment.getReaderMode()
            // The boundary is the first image in adapter items for this reader type outside
            // preview mode, otherwise the first loading item in reader mode items; a missing list
            // or no match becomes -1.
            var indexOfFirst =
                    if (isBrabeRio && (readerMode == null || readerMode.getKind() != ReaderMode.Kind.PREVIEW)
                    ) {
                        fragment.getChapterAdapter()?.getItems()?.indexOfFirst { it is ReaderItemImage }
                    } else {
                        fragment.getReaderMode()?.getItems()?.indexOfFirst { it is ReaderItemLoading }
                    }
            if (indexOfFirst == null) {
                indexOfFirst = -1
            }

            // Probe the item lying under a point near the bottom of the screen
            val childView =
                    recyclerView.findChildViewUnder(
                            50f,
                            (ResourceUtils.screenHeight(context) - (ResourceUtils.dpToPx(120f) + 50)).toFloat()
                    )
            // With nothing under the probe, pending work is cleared and the header logic below is
            // skipped.
            if (childView == null) {
                fragment.clearPending()
                return
            }
            val childAdapterPosition = recyclerView.getChildAdapterPosition(childView)
            val first = layoutManager.findFirstVisibleItemPosition()

            // Reaching the top always shows the reader views, whatever the boundary.
            if (first == 0) {
                fragment.showReaderViewsFor()
                fragment.setSkipNextTap(true)
            } else if (indexOfFirst != -1 && childAdapterPosition >= indexOfFirst) {
                if (last == view.adapter!!.itemCount - 1) {
                    fragment.showReaderViewsFor()
                    fragment.setSkipNextTap(true)
                } else if (dy > 30) {
                    fragment.onChapterEnd()
                    fragment.setSkipNextTap(true)
                } else if (dy < -30) {
                    fragment.showReaderViewsFor()
                    fragment.setSkipNextTap(true)
                }
                fragment.showRetryFor()
            } else if (childAdapterPosition < indexOfFirst && abs(dy) > 1) {
                fragment.onChapterEnd()
                fragment.clearPending()
                fragment.setSkipNextTap(true)
            }

            val adapter = view.adapter ?: return
            // Prefetch fires when the last visible item is third from the end, for example
            // position 17 of 20 items; it requires a reader mode with a loaded state.
            if (adapter.itemCount - 3 == last) {
                val chapterViewModel = fragment.getReaderMode()
                val isLoaded = chapterViewModel?.loadedState()?.get()!!
                if (!isLoaded && !isBrabeRio) {
                    fragment.getPresenter().loadNextPage()
                }
            }
        }
        val presenter = fragment.getPresenter()

        // Header changes are posted so they run after this scroll callback returns; an active
        // touch is only cleared here, leaving the header for the next callback.
        if (presenter.isBrabeRioWithMessages()) {
            if (!fragment.isTouchActive()) {
                if (fragment.isListAtEnd(view)) {
                    fragment.getBinding()?.headerContainer?.post { resetHeaderHeight() }
                    fragment.getBinding()?.scrollHint?.visibility = View.GONE
                } else {
                    fragment.getBinding()?.headerContainer?.post { setHeaderHeight() }
                    fragment.getBinding()?.scrollHint?.visibility = View.VISIBLE
                }
            } else {
                fragment.setTouchActive(false)
            }
        } else {
            // For other content the paginated navigator is switched off while the list scrolls.
            val epubController: PaginatedController? = fragment.getReaderController()
            epubController?.setNavigatorEnabled(false)
        }
    }

    private fun resetHeaderHeight() {
        val binding: ChapterReaderBinding? = fragment.getBinding()
        val layoutParams = binding?.headerContainer?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding?.headerContainer?.setLayoutParams(layoutParams)
        // Marks touch active again, so the next callback only clears it instead of resizing.
        fragment.setTouchActive(true)
    }

    private fun setHeaderHeight() {
        val binding: ChapterReaderBinding? = fragment.getBinding()
        val layoutParams = binding?.headerContainer?.layoutParams
        layoutParams?.height =
                ResourceUtils.dimen(
                        context ?: AppContextHolder.get().getAppContext(),
                        R.dimen.reader_view_header_expanded
                ).toInt()
        binding?.headerContainer?.setLayoutParams(layoutParams)
    }
}
