/*
 * Wraps one book as a list row. Constructor data feeds a rounded-corner image card and a one-line
 * detail. The list's diffing identifies rows by book name and compares detail and seller URL to
 * decide whether to rebind.
 */
package app.article

import androidx.databinding.BaseObservable
import com.dorvoza.readawrite.R
import listitem.CardConfig
import listitem.ImageLoadParams
import app.article.ImageOptions.ImageCorners
import listitem.ImageSource.ImageUrlSource
import app.list.ListItem

class BookItem(
    val bookId: String,
    imageUrl: String,
    val bookName: String,
    private val bookDetail: String,
    val mebSellerUrl: String
): BaseObservable(), ListItem {
    /**
     * Recomputed on each read; newlines become spaces so the detail shows on one line, e.g. "a\nb"
     * becomes "a b".
     */
    val shortDetail get() = bookDetail.replace("\n", " ")
    val cardInfo = CardConfig(
        imageParams = ImageLoadParams(imageSource = ImageUrlSource(imageUrl)),
        options = ImageCorners(radius = 5)
    )
    /**
     * Identity is the name, not bookId, so two books sharing a name count as the same row.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is BookItem &&
                item.bookName == bookName
    }

    override fun areContentsTheSame(item: ListItem): Boolean {
        return item is BookItem &&
                item.bookDetail == bookDetail &&
                item.mebSellerUrl == mebSellerUrl
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_book_3
    }
}
