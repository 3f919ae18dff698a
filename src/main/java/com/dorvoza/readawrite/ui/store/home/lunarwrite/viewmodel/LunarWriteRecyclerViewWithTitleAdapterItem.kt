/*
 * Models a titled feed row whose children appear in a nested RecyclerView, with observable fields
 * that bindings read. The lateinit fields must be set before diffing, since the diff checks read
 * itemType, title, isVisible and extra. bindLayoutManager sets up the nested RecyclerView once and
 * returns a layout manager chosen by columnCount. That setup adds margins, optional pager snapping
 * and scroll observation, which calls onPageChanged unless isPaused is set. release drops the held
 * RecyclerView and handler, so the next bind repeats that setup.
 */
package com.dorvoza.readawrite.ui.store.home.lunarwrite.viewmodel

import feed.ItemType
import adapter.CommentStateViewModel
import app.list.ListItem
import app.ui.sheet.MarginItemDecoration
import com.dorvoza.readawrite.ui.main.comment.CommentIconSet
import app.databinding.ActionHandler
import common.AdapterItemBase
import app.event.NotificationConfirmDialogData
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorvoza.readawrite.R

class LunarWriteRecyclerViewWithTitleAdapterItem : ListItem,
    NotificationConfirmDialogData, AdapterItemBase {
    companion object
    lateinit var title: ObservableField<String>
    var pageCount: Int = 1
    lateinit var subtitle: ObservableField<String>
    lateinit var isVisible: ObservableBoolean
    lateinit var isExpanded: ObservableBoolean
    lateinit var isLoading: ObservableBoolean
    lateinit var showTitle: ObservableBoolean
    lateinit var commentState: CommentStateViewModel
    lateinit var isEnabled: ObservableBoolean
    var actionHandler: ActionHandler? = null
    private var attachedRecyclerView: RecyclerView? = null
    var isPaused: Boolean = false
    var rightMargin: Int = 0
    var bottomMargin: Int = 0
    var sectionIndex: Int = 0
    lateinit var extra: ObservableField<Any>

    lateinit var itemType: ItemType

    var columnCount: Int = 0

    /**
     * Items match when view type, column count and section index are all equal, so two sections of
     * the same type with different indexes stay distinct.
     */
    override fun isItemTheSame(item: ListItem): Boolean {
        return if (item is LunarWriteRecyclerViewWithTitleAdapterItem) {
            val comparedItem = item
            comparedItem.itemType.viewType() == itemType.viewType() &&
                    comparedItem.columnCount == columnCount &&
                    comparedItem.sectionIndex == sectionIndex
        } else {
            false
        }
    }

    override fun isContentTheSame(item: ListItem): Boolean {
        return if (item is LunarWriteRecyclerViewWithTitleAdapterItem) {
            val comparedItem = item
            comparedItem.title.get() == title.get() && comparedItem.isVisible.get() == isVisible.get() &&
                    comparedItem.extra.get() == extra.get() && comparedItem.actionHandler == actionHandler
        } else {
            false
        }
    }

    override fun getLayoutRes(): Int = R.layout.grid_item_paper_book_home_four_rows

    override fun viewType(): Int = itemType.viewType()

    override fun release() {
        attachedRecyclerView = null
        actionHandler = null
    }

    var onPageChanged: (LunarWriteRecyclerViewWithTitleAdapterItem) -> Unit = { _ -> }

    fun bindLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
        // Setup runs only on the first bind after construction or release; later binds only build
        // a new layout manager.
        if (attachedRecyclerView == null) {
            attachedRecyclerView = recyclerView

            // This is skipped when any decoration already exists, so rebinding a recycled
            // RecyclerView does not stack margins.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    MarginItemDecoration(
                        0, bottomMargin,
                        0, rightMargin
                    )
                )
            }

            // PagerSnapHelper refuses to attach while a fling listener is set, so the listener is
            // cleared first.
            recyclerView.onFlingListener = null
            if (itemType is ItemType.Pager) {
                PagerSnapHelper().attachToRecyclerView(recyclerView)
            }
            recyclerView.setItemAnimator(null)
            CommentIconSet.observeScroll(recyclerView, columnCount) {
                if (!this.isPaused) {
                    onPageChanged(this)
                }
            }
        }
        val layoutManager: RecyclerView.LayoutManager = if (columnCount == 1) {
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            object : FlexboxLayoutManager(recyclerView.context, FlexDirection.COLUMN) {
                override fun getFlexItemAt(i: Int): View {
                    val view = super.getFlexItemAt(i)
                    (view.layoutParams as LayoutParams).setWrapBefore(i % columnCount == 0)
                    return view
                }
            }
        }
        // A RecyclerView with no layout manager yet is left unchanged, and the caller gets the new
        // one only as the return value.
        if (recyclerView.layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager)
        }
        return layoutManager
    }
}
