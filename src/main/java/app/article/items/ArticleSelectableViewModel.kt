package app.article.items

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.viewmodel.BlockArticleType

/**
 * A reading-history row: the article (guid [obriZa]) and the chapter last read, which the row can
 * go on with. While the list selects rows it shows a check box; [checked] is its state.
 */
class ArticleSelectableViewModel(
    val obriZa: String,
    val chapterId: String?,
    val title: String?,
    val chapterTitle: String?,
    val coverUrl: String?,
    textSize: Int,
    selectionMode: Boolean,
    isChecked: Boolean,
) : ListItem {

    /** The article the reader opens; the history keeps it by its guid. */
    val articleId: String? get() = obriZa

    /** A row with a chapter read goes on at that chapter. */
    val isResumable: Boolean get() = !chapterId.isNullOrEmpty()

    val textSize = ObservableInt(textSize)
    val selectable = ObservableBoolean(selectionMode)
    val checked = ObservableBoolean(isChecked)

    /** The same flag as [checked], under the name the selection reads it by. */
    val selected: ObservableBoolean get() = checked

    /**
     * Whether the row's check box is available: on only while the list selects rows, so outside
     * selection mode a tap opens the row.
     */
    val availability: ObservableBoolean get() = selectable

    /** The row's publisher, by which the user may block it; unknown for history rows. */
    val mediaId: Int? = null
    val isPromoted: Boolean = false
    val tags: List<TagData>? = null

    /** Whether the user's block list hides this row. */
    val viewModelData = MutableLiveData<BlockArticleType>(BlockArticleType.NonBlock)

    fun toggleChecked() {
        checked.set(!checked.get())
    }

    /** The row's article, by guid, title and cover. */
    fun toArticle(): Article = Article(obriZa, title, coverUrl)

    /** recyclerview_item_my_history_item */
    override val layoutId: Int
        get() = R.layout.recyclerview_item_my_history_item

    override fun isSameItem(item: ListItem): Boolean =
        item is ArticleSelectableViewModel && item.obriZa == obriZa

    override fun isSameContent(item: ListItem): Boolean =
        item is ArticleSelectableViewModel && item.chapterId == chapterId && item.title == title &&
            item.chapterTitle == chapterTitle && item.coverUrl == coverUrl &&
            item.textSize.get() == textSize.get() && item.checked.get() == checked.get() &&
            item.selectable.get() == selectable.get()
}
