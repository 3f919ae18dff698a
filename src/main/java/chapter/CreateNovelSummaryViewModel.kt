package chapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.Event
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * What the screens of one work's summary share through their activity: the work, its chapter rows,
 * its chat characters, and the character rows other screens hand back to the summary.
 */
class CreateNovelSummaryViewModel : ViewModel() {

    /** The work's chat characters; the summary replaces the whole list on each update. */
    val characterList: MutableList<BrabeRioCharacterModel> = ArrayList()

    private val _article = MutableLiveData<Article>()
    val article: LiveData<Article> = _article

    private val _chapterItems = MutableLiveData<List<ListItem>>()

    /** The rows the summary list shows. */
    val chapterItems: LiveData<List<ListItem>> = _chapterItems

    /**
     * Character rows sent back by a character screen, each handled once by the summary's
     * presenter.
     */
    val characterItems = MutableLiveData<Event<List<ListItem>>>()

    fun setArticle(article: Article) {
        _article.value = article
    }

    fun setItems(items: List<ListItem>) {
        _chapterItems.value = items
    }
}
