/*
 * Presenter for a tag-picking dialog. It keeps the chosen tags in insertion order, redraws them on
 * every change, and fills a suggestion list from the tag repository. Adding a tag, whether typed,
 * picked or passed in the initial list, stores it under its name, rebuilds the group and plain id
 * lists, and asks for suggestions for that name. Suggestions are cached per name, so each name is
 * fetched once until it is removed or the list is reset. Typed text is searched remotely after a
 * 400 ms pause, and the results leave out names already chosen.
 */
package app.melridor

import android.os.Handler
import app.access.ServiceLocator
import app.braberio.TagTextFormatter
import app.reader.settings.TagCallback
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tags.SearchCallback
import tags.TagRepository
import tags.fetchSuggestTags

class MelriDorSearchTagPresenter(
    val view: SearchTagView,
    private val viewModel: CategoryTagViewModel
) : FanTagDialogView, TagCallback {
    /**
     * The repository is looked up only when searchArticleManager is first read.
     */
    private val searchManager: Lazy<TagRepository> = lazy { ServiceLocator.getTagRepository() }

    /**
     * Keyed by tag name. The LinkedHashMap keeps insertion order, and storing a name again
     * replaces its data without moving it.
     */
    private val selectedTags = linkedMapOf<String, TagData>()

    /**
     * Both lists are rebuilt from selectedTags by updateTagIds and are passed to each keyword
     * search.
     */
    private var groupTagIds: MutableList<Int> = mutableListOf()
    private var tagIds: MutableList<Int> = mutableListOf()

    /**
     * Suggestions keyed by the name that produced them. The empty-string key holds the general
     * batch that showTagList fetches.
     */
    private val suggestCache = HashMap<String, List<TagData>>()
    /**
     * Set by any add or remove and handed to the view in onDismiss.
     */
    private var tagsChanged = false
    /**
     * Flattened list of cached batches that the view shows.
     */
    private val suggestTags = mutableListOf<TagData>()
    private val handler: Handler = Handler()
    /**
     * Compared with the list size before a whole batch is appended, not for each tag.
     */
    private val maxSuggestCount = 100

    private val searchArticleManager: TagRepository
        get() = searchManager.value

    private fun containsTagName(name: String): Boolean =
        selectedTags.keys.any { it == name } || selectedTags.containsKey(name)

    /**
     * Strictly greater than maxTags. With maxTags 5 and five tags this is false, while isAtLimit
     * is true.
     */
    private fun isOverLimit(): Boolean =
        selectedTags.size > viewModel.maxTags

    /**
     * Used before adding: once the count reaches maxTags, further additions are refused.
     */
    private fun isAtLimit(): Boolean =
        selectedTags.size >= viewModel.maxTags

    /**
     * Drops the batch fetched for this name, then rebuilds the shown list from the remaining
     * batches in HashMap iteration order.
     */
    private fun removeFromSuggestions(name: String) {
        suggestCache.remove(name)
        suggestTags.clear()
        suggestCache.forEach {
            if (suggestTags.size < maxSuggestCount) {
                suggestTags.addAll(it.value)
            }
        }
        view.showSuggestedTags(suggestTags.toList())
    }

    private fun removeTag(name: String) {
        with(selectedTags) {
            // Removes the entry whose key equals name; an absent name leaves the map unchanged.
            entries.retainAll { it.key != name }
        }

        updateTagIds()

        view.showSelectedTags(TagViewModelMapper.toSearchItems(selectedTags, view.isTagSearchEnabled()))
        tagsChanged = true
    }

    override fun onSearchTextChanged(searchText: String) {
    }

    override fun onSearchFocusChanged(hasFocus: Boolean, currentText: String) {
    }

    /**
     * The cache was just cleared, so the empty-name call always fetches. Each initial tag is then
     * added and its own suggestions requested.
     */
    override fun showTagList(initialTags: List<TagViewModel>?) {
        suggestCache.clear()
        suggestTags.clear()

        loadSuggestTags("")

        with(initialTags) {
            this?.forEach { tagViewModel ->
                val tagData = TagData().apply {
                    tag_id = tagViewModel.id
                    tag_group_id = tagViewModel.tagGroupId
                    tag_name = tagViewModel.name
                }

                addTag(tagData)
                loadSuggestTags(tagViewModel.name)
            }
        }
    }

    override fun onTagRemoved(tagName: String) {
        removeTag(tagName)
        removeFromSuggestions(tagName)
    }

    override fun onDismiss() {
        view.updateTags(TagViewModelMapper.toTagItems(selectedTags), tagsChanged)
    }

    override fun showMessage(currentText: String) {
        // Debounce the remote search while the user is typing
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ searchTagsRemote(currentText) }, 400)
    }

    override fun onTagSubmitted(text: String) {
        // A null result from the formatter ends the submit without any feedback.
        val formattedText = TagTextFormatter.format(text) ?: return
        val isTextBlank = formattedText.isBlank()

        if (!isTextBlank && formattedText.isNotEmpty()) {
            when {
                // The limit is checked first, so at the limit a duplicate name shows the limit
                // error rather than the duplicate error.
                isAtLimit() -> {
                    view.showTagError()
                }
                containsTagName(formattedText) -> {
                    view.showError(formattedText)
                }
                else -> {
                    val tagData = TagData()
                    // Reuses the ids of a matching tag from the tag results, then from the search
                    // results. Free text with no match is stored with -1 for both ids.
                    val tagViewModel =
                        viewModel.tagResults.get()?.firstOrNull { it is TagViewModel && it.name == formattedText } as? TagViewModel
                            ?: viewModel.searchResults.get()?.firstOrNull { it is TagViewModel && it.name == formattedText } as? TagViewModel

                    tagData.apply {
                        tag_name = formattedText
                        tag_group_id = tagViewModel?.tagGroupId ?: -1
                        tag_id = tagViewModel?.id ?: -1
                    }

                    addTag(tagData)
                    tagData.tag_name?.let { loadSuggestTags(it) }
                }
            }
        }
    }

    override fun onTagSelected(tagViewModel: TagViewModel) {
        val tagData = TagData()
        // Missing ids default to -1, as in onTagSubmitted.
        tagData.tag_id = tagViewModel?.id ?: -1
        tagData.tag_group_id = tagViewModel?.tagGroupId ?: -1
        tagData.tag_name = tagViewModel?.name

        onTagAdded(tagData)
    }

    /**
     * There is no duplicate check here, so an already chosen name has its stored data replaced in
     * place.
     */
    override fun onTagAdded(tagData: TagData) {
        if (isAtLimit()) {
            view.showTagError()
        } else {
            addTag(tagData)
            tagData.tag_name?.let { loadSuggestTags(it) }
        }
    }

    override fun removeLastTag() {
        if (selectedTags.isNotEmpty()) {
            // The last key is the earliest-inserted entry among the names still present, which
            // here is the most recently added distinct name.
            val tagToRemove = ArrayList(selectedTags.keys)[selectedTags.size - 1]
            removeTag(tagToRemove)
            removeFromSuggestions(tagToRemove)
        }
    }

    private fun addTag(tagData: TagData) {
        val tagName = tagData.tag_name ?: return

        // Both the map write and the id rebuild must happen before the view refresh, so that
        // searches and the view see the same state.
        selectedTags[tagName] = tagData
        updateTagIds()

        view.showSelectedTags(TagViewModelMapper.toSearchItems(selectedTags, view.isTagSearchEnabled()))
        // Called after the selected chips are redrawn.
        view.clearTags()

        tagsChanged = true
    }

    /**
     * A group tag contributes only its group id and any other tag only its tag id. For example, a
     * group tag 7 and a plain tag 42 give groupTagIds [7] and tagIds [42].
     */
    private fun updateTagIds() {
        val groupTags = mutableListOf<Int>()
        val tags = mutableListOf<Int>()

        selectedTags.entries.forEach {
            val tagData = it.value
            when {
                TagData.isGroupTag(tagData.tag_group_id) -> {
                    groupTags.add(tagData.tag_group_id)
                }
                else -> {
                    tags.add(tagData.tag_id)
                }
            }
        }

        groupTagIds = groupTags
        tagIds = tags
    }

    /**
     * A cached entry, even an empty list, counts as already fetched, so the name is never
     * requested twice.
     */
    private fun loadSuggestTags(name: String) {
        val suggestTags = suggestCache[name]
        if (suggestTags != null) {
            return
        }
        fetchSuggestTagsByName(name)
    }

    private fun fetchSuggestTagsByName(name: String) {
        // Loading is cleared both on success and on failure.
        view.setLoading(true)

        // The empty name requests general suggestions with no seed tags.
        val topTags: List<String> = if (name.isEmpty()) {
            emptyList()
        } else {
            listOf(name)
        }

        GlobalScope.launch(Dispatchers.Main) {
            val suggestTags = searchArticleManager.fetchSuggestTags(
                topTags,
                view.getTagLimit(),
                resolveTagStyle()
            )
            suggestTags.onSuccess {
                GlobalScope.launch(Dispatchers.Main) {
                    val tagsForAdded = mutableListOf<TagData>()
                    it.forEach { relateTag ->

                        // Skip tags that are already among the current suggestions
                        val queryResult: TagData? =
                            this@MelriDorSearchTagPresenter.suggestTags.toList()
                                .firstOrNull { item ->
                                    item.tag_id == relateTag.tagId
                                }

                        if (queryResult == null) {
                            val newTag = TagData()
                            newTag.tag_name = relateTag.tagName
                            // Missing ids become 0 here, whereas the add paths use -1.
                            newTag.tag_id = relateTag.tagId ?: 0
                            newTag.tag_group_id = relateTag.tagGroupId ?: 0
                            tagsForAdded.add(newTag)
                        }
                    }
                    // Name-specific batches keep only their first 5 new tags; the general batch is
                    // kept whole. For example, 8 new tags for one name cache 5.
                    if (name.isNotEmpty() && tagsForAdded.size > 5) {
                        suggestCache[name] = tagsForAdded.subList(0, 5)
                    } else {
                        suggestCache[name] = tagsForAdded
                    }
                    if (this@MelriDorSearchTagPresenter.suggestTags.size < maxSuggestCount) {
                        this@MelriDorSearchTagPresenter.suggestTags.addAll(suggestCache[name] ?: emptyList())
                    }
                    view.showSuggestedTags(this@MelriDorSearchTagPresenter.suggestTags.toList())
                    view.setLoading(false)
                }
            }.onFailure {
                view.setLoading(false)
            }
        }
    }

    private fun searchTagsRemote(name: String) {
        searchArticleManager.searchTagsByKeyword(
            name,
            groupTagIds,
            tagIds,
            10,
            resolveTagStyle(),
            object : SearchCallback {
                override fun onSuccess(tag_list: MutableList<TagData>, requestId: Int) {
                    val filteredTags = mutableListOf<TagData>()
                    // Keeps only tags whose name is not null and not already chosen.
                    tag_list.size.let {
                        for (i in 0 until it) {
                            tag_list[i].let { tag ->
                                tag.tag_name?.let { tagName ->
                                    val isNotContained = !containsTagName(tagName)
                                    if (isNotContained) {
                                        filteredTags.add(tag)
                                    }
                                }
                            }
                        }
                    }

                    view.showPopularTags(filteredTags)
                }

                override fun onFailure(requestId: Int, failureDescription: String, e: Throwable) {

                }
            })
    }

    /**
     * Fan-fic style when tag search is enabled, original style otherwise.
     */
    private fun resolveTagStyle(): CategoryTagStyle =
        when (view.isTagSearchEnabled()) {
            true -> CategoryTagStyle.TagFanFic
            else -> CategoryTagStyle.TagOriginal
        }

    /**
     * Returns true only when the count exceeds maxTags, and shows the empty state in that case.
     */
    override fun isDismissable(): Boolean {
        return when {
            isOverLimit() -> {
                view.showEmptyState()
                true
            }
            else -> false
        }
    }
}
