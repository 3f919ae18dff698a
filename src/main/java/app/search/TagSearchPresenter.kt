/*
 * Loads tags for a tag list screen from a lazily obtained TagRepository: popular tags, cached in
 * tagItems after a success, and keyword searches, which are never cached. Both paths show loading
 * and clear the list first, then on success build a header row followed by one TagItem per tag; on
 * failure they stop loading and show either the empty state or the error text. Tag clicks go
 * straight to the view.
 */
package app.search

import app.access.ServiceLocator
import app.list.ListItem
import util.UIUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import ui.store.search2.HeaderItem
import ui.store.search2.TagItem
import tags.TagCallback
import tags.TagRepository

class TagSearchPresenter constructor(val view: TagListView) : TagListContract {
    /**
     * Supplies the repository on first use, so ServiceLocator is asked only when a load or search
     * first runs.
     */
    private object TagRepositoryProvider : Function0<TagRepository> {
        override fun invoke(): TagRepository {
            return ServiceLocator.tagRepository()
        }
    }

    /**
     * Holds the popular tag rows after a success; a failure leaves it empty, so the next call
     * fetches again.
     */
    private var tagItems: List<ListItem> = emptyList()
    private val tagRepository: TagRepository by lazy(TagRepositoryProvider)

    override fun onTagClick(item: TagItem) {
        this.view.showTagItem(item)
    }

    override fun loadPopularTags() {
        // Fetches only while the cache is empty; later calls show the cached rows at once with no
        // loading state, for example a header plus 12 tags.
        if (this.tagItems.isEmpty()) {
            this.view.showLoading()
            this.view.showTagItems(emptyList())
            this.tagRepository.fetchPopularTags(object : TagCallback {
                override fun onSuccess(tags: List<TagData>, response: Int) {
                    val header = UIUtils.getString(R.string.popular_tag)
                    val items = arrayListOf<ListItem>(HeaderItem(header))
                    tags.forEach { tag ->
                        items.add(TagItem(tag))
                    }
                    // Cached before showing, so a later loadPopularTags reuses these rows.
                    tagItems = items
                    view.setLoading(false)
                    view.showTagItems(items)
                }

                override fun onFailure(code: Int, description: String, throwable: Throwable) {
                    view.setLoading(false)
                    // Code 5 shows the empty state instead of a message; any other code shows the
                    // description.
                    if (code == 5) {
                        view.showEmpty(true)
                    } else {
                        view.showError(description)
                    }
                }
            })
        } else {
            this.view.showTagItems(this.tagItems)
        }
    }

    override fun onRetry() {
        // The search runs with whatever currentSearchText returns after clearSearch has run.
        this.view.clearSearch()
        searchTags(this.view.currentSearchText())
    }

    override fun searchTags(query: String) {
        this.view.showLoading()
        this.view.showTagItems(emptyList())
        // Search results rebuild the list each time and leave tagItems untouched.
        this.tagRepository.searchTagsByKeyword(
            query, emptyList(), emptyList(), 30, null,
            object : TagCallback {
                override fun onSuccess(tags: List<TagData>, response: Int) {
                    val header = UIUtils.getString(R.string.search_result_title)
                    val items = arrayListOf<ListItem>(HeaderItem(header))
                    tags.forEach { tag ->
                        items.add(TagItem(tag))
                    }
                    view.setLoading(false)
                    view.showTagItems(items)
                }

                override fun onFailure(code: Int, description: String, throwable: Throwable) {
                    view.setLoading(false)
                    if (code == 5) {
                        view.showEmpty(true)
                    } else {
                        view.showError(description)
                    }
                }
            }
        )
    }
}
