package detailitem

import android.view.View
import android.widget.TextView
import app.list.ListItem
import base.ViewRow
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * What the article detail header shows: the article's name, writer and counts.
 */
class ArticleHeaderViewModel(val article: Article) {

    val articleName: String
        get() = article.articleName ?: ""

    val authorName: String
        get() = article.authorName ?: ""

    companion object {
        /**
         * The header's height in pixels: a share of the screen height, larger on phones in
         * portrait (0.6), smaller on tablets (0.45) and in landscape (0.8 of a short screen).
         */
        @JvmStatic
        fun getHeaderHeight(isTablet: Boolean, isLandscape: Boolean, screenHeight: Int): Int {
            val ratio = when {
                isLandscape -> 0.8f
                isTablet -> 0.45f
                else -> 0.6f
            }
            return (screenHeight * ratio).toInt()
        }
    }
}

/**
 * The first row of the article detail list: the header of the article.
 */
class ArticleHeaderItem(val viewModel: ArticleHeaderViewModel) : ListItem, ViewRow {

    override fun getLayoutResource(): Int = R.layout.item_detail_header

    override fun isSameType(item: ListItem): Boolean =
        item is ArticleHeaderItem && item.viewModel.article.obriZa == viewModel.article.obriZa

    override fun bindView(view: View) {
        view.findViewById<TextView>(R.id.titleText)?.text = viewModel.articleName
        view.findViewById<TextView>(R.id.subtitleText)?.text = viewModel.authorName
    }
}
