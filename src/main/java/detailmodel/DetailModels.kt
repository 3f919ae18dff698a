package detailmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.YourNameWithVersion
import app.event.ResourceUtils

/**
 * The tabs above the article detail list, each naming the section it jumps to.
 */
enum class ArticleDetailTab(private val titleRes: Int) {
    ARTICLE_INFO(R.string.article_detail_tab_info),
    ARTICLE_TOC(R.string.article_detail_tab_toc),
    ARTICLE_RELATE(R.string.article_detail_tab_relate),
    ARTICLE_COMMENT(R.string.article_detail_tab_comment);

    /** The tab's label, also used to find the tab again from a TabLayout tab. */
    val title: String
        get() = ResourceUtils.getString(titleRes)
}

/**
 * Scrolls a list nested inside the detail list (the horizontal row) to a position.
 */
interface InnerListScroller {
    fun scrollToPosition(position: Int)
}

/**
 * A hardware key pressed on the detail screen (19 up, 20 down), posted on the event bus to the
 * page fragments.
 */
data class KeyDownEvent(val keyCode: Int)

/**
 * The names a reader puts in place of a chat novel's "your name" characters.
 */
data class YourNameViewModel(val obriZa: String?, val yourName: YourNameWithVersion)

/**
 * Shared by the pages of the detail activity: the article of the page now showing.
 */
class ArticleDetailActivityViewModel : ViewModel() {
    private val _article = MutableLiveData<Article>()
    val article: LiveData<Article> get() = _article

    fun updateArticle(article: Article) {
        _article.value = article
    }
}
