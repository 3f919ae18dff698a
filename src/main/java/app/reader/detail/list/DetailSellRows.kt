package app.reader.detail.list

import android.view.View
import android.widget.TextView
import app.article.MebBookSellItem
import app.article.ChapterSortOptionItem
import app.list.ListItem
import base.ViewRow
import com.dorvoza.readawrite.R

/**
 * The sort control above the article's chapters: shows the order now used ("oldest first" or
 * "newest first"); a tap hands the option to [onToggle], which reverses the list.
 */
class ChapterSortRow(val option: ChapterSortOptionItem, private val onToggle: (ChapterSortOptionItem) -> Unit) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = option.layoutId

    override fun isSameType(item: ListItem): Boolean = item is ChapterSortRow

    override fun hasSameContents(item: ListItem): Boolean =
        item is ChapterSortRow && item.option.titleState.get() == option.titleState.get()

    override fun bindView(view: View) {
        (view as? TextView)?.text = option.titleState.get()
        view.setOnClickListener { onToggle(option) }
    }
}

/**
 * The article's e-book and paper-book (or pre-order) offer in one row; each part shows only when
 * the item holds it. A tap on a part hands its page to [openUrl]: the e-book's seller page, or the
 * pre-order page (the published paper book's page when there is no pre-order).
 */
class MebBookSellRow(val item: MebBookSellItem, private val openUrl: (String) -> Unit) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = item.layoutId

    override fun isSameType(item: ListItem): Boolean = item is MebBookSellRow

    override fun hasSameContents(item: ListItem): Boolean = item is MebBookSellRow &&
            item.item.bookDetailViewModel?.bookName == this.item.bookDetailViewModel?.bookName &&
            item.item.paperBookSellItem?.headerText == this.item.paperBookSellItem?.headerText

    override fun bindView(view: View) {
        val book = item.bookDetailViewModel
        val paper = item.paperBookSellItem
        view.findViewById<TextView>(R.id.bookTitleText)?.show(book?.bookName) { book?.let { openUrl(it.mebSellerUrl) } }
        view.findViewById<TextView>(R.id.bookDetailText)?.show(book?.shortDetail, null)
        view.findViewById<TextView>(R.id.paperHeaderText)?.show(paper?.headerText, null)
        view.findViewById<TextView>(R.id.paperDetailText)?.show(paper?.sellDetailText, null)
        view.findViewById<TextView>(R.id.orderNowText)?.show(paper?.orderNowText) {
            paper?.let { openUrl(it.buildPreOrderUrl("", false)) }
        }
    }

    private fun TextView.show(value: String?, onClick: (() -> Unit)?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        setOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
    }
}
