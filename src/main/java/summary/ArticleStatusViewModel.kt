package summary

import androidx.databinding.ObservableBoolean
import app.braberio.ToggleItemListener
import app.braberio.ToggleItemViewModel
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * The status row of a work's summary: its switch ([selectedState]) is whether the work is
 * published, and [flag] whether it is marked finished. [isEdited] is set once the writer changed
 * the finished mark here.
 */
class ArticleStatusViewModel(
    published: Boolean,
    finished: Boolean,
    listener: ToggleItemListener,
) : ToggleItemViewModel(true, published, listener) {

    constructor(article: Article, listener: ToggleItemListener) :
        this(article.isArticlePublished, article.isEnd, listener)

    val flag = ObservableBoolean(finished)

    var isEdited = false
        private set

    fun markEdited(edited: Boolean) {
        isEdited = edited
    }

    /** The finished-status dialog reads the mark being set (true) or cleared (false). */
    override val isDelete: Boolean get() = flag.get()
}
