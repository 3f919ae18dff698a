/*
 * A list row holding a book detail and a pre-order item, each filled in by its own bind call.
 */
package app.article

import com.dorvoza.readawrite.R
import app.list.ListItem

class MebBookSellItem : ListItem {
    var bookDetailViewModel: BookItem? = null
        private set
    var paperBookSellItem: PreOrderItem? = null
        private set
    override val layoutId: Int
        get() = R.layout.item_meb_book_sell

    /**
     * Both checks look at the type only, so binding new data never marks the row as changed for
     * the diff.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is MebBookSellItem
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is MebBookSellItem
    }

    /**
     * True only after both bind methods have been called.
     */
    fun hasBothData(): Boolean {
        return bookDetailViewModel != null && paperBookSellItem != null
    }

    fun bindBookDetail(mebBookDetailViewModel: BookItem) {
        bookDetailViewModel = mebBookDetailViewModel
    }

    fun bindPaperBookSell(paperBookSellAdapterItem: PreOrderItem) {
        paperBookSellItem = paperBookSellAdapterItem
    }
}
