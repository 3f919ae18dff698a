package search

import android.os.Handler
import android.os.Looper
import app.access.ServiceLocator
import app.search.TagSearchView
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import searcharticle.SearchArticleManager
import tags.TagCallback

/**
 * The tag side of the articles-by-tag screen, which its presenters delegate to: picking tags,
 * and looking typed tag names up in the tag service.
 */
class BaseTagSearchPresenter(private val view: TagSearchView) {

    private val handler = Handler(Looper.getMainLooper())
    private val tagRepository by lazy { ServiceLocator.getTagRepository() }

    /** Searches articles for the picked tags. */
    val searchArticleManager: SearchArticleManager by lazy { SearchArticleManager() }

    fun getHandler(): Handler = handler

    /** The tag the screen opened with is picked first. */
    fun setTagData(tagData: TagData) {
        view.selectTag(tagData)
    }

    fun setTagDataList(tagDataList: ArrayList<TagData>) {
        tagDataList.forEach { view.selectTag(it) }
    }

    /** A picked suggestion joins the tags once; the typed text and the suggestions go. */
    fun onTagDataSelected(tagData: TagData) {
        handler.removeCallbacksAndMessages(null)
        val name = tagData.getTag_name()
        if (name != null && view.hasTag(name)) {
            view.showSelectionLimitReached()
        } else {
            view.selectTag(tagData)
        }
        view.clearQuery()
        view.stopSearching()
        view.updateSearchState(false)
    }

    /** A submitted name picks the tag of exactly that name, if the service knows one. */
    fun onTagNameSelected(tagName: String) {
        val name = tagName.trim()
        if (name.isEmpty()) return
        if (view.hasTag(name)) {
            view.showSelectionLimitReached()
            return
        }
        lookUp(name) { tags ->
            val found = tags.firstOrNull { it.getTag_name().equals(name, ignoreCase = true) }
            if (found != null) onTagDataSelected(found) else view.showTagNotFound()
        }
    }

    fun onSearchSubmitted(text: String) = onTagNameSelected(text)

    /** Suggestions for the typed text, looked up once typing pauses for [DELAY_MS]. */
    fun setSearchText(searchText: String) {
        handler.removeCallbacksAndMessages(null)
        val text = searchText.trim()
        if (text.isEmpty()) {
            view.updateSearchState(false)
            return
        }
        view.startSearching()
        handler.postDelayed({ lookUp(text) { view.showTagSuggestions(it) } }, DELAY_MS)
    }

    fun setQuery(searchText: String) {
        view.setTagName(searchText)
    }

    /** Search mode shows suggestions for the current text; leaving it hides them. */
    fun updateSearchState(searchMode: Boolean, currentText: String) {
        if (searchMode) {
            setSearchText(currentText)
        } else {
            handler.removeCallbacksAndMessages(null)
            view.stopSearching()
            view.updateSearchState(false)
        }
    }

    fun onStart() {}

    /** A pending lookup is dropped once the screen stops. */
    fun onStop() {
        handler.removeCallbacksAndMessages(null)
    }

    fun onViewDetached() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun lookUp(text: String, onFound: (List<TagData>) -> Unit) {
        tagRepository.searchTagsByKeyword(text, emptyList(), emptyList(), SUGGESTION_COUNT, null, object : TagCallback {
            override fun onSuccess(tags: List<TagData>, response: Int) = onFound(tags)

            override fun onFailure(code: Int, description: String, throwable: Throwable) {
                // Code 5 means no tag matched.
                if (code == 5) onFound(emptyList()) else view.showMessage(description)
            }
        })
    }

    companion object {
        private const val DELAY_MS = 400L
        private const val SUGGESTION_COUNT = 30
    }
}
