/*
 * Loads a category's tags from the tag repository once, hands them to the TagSearchView as
 * TagViewModel rows, and reacts to tags picked by id or typed by name. isLoading and isLoaded keep
 * load from running twice, and reset or refresh(true) clears isLoaded so the next load fetches
 * again. A settings click before the tags arrive sets openAfterLoad, and the success callback then
 * opens the dialog; a failure drops that request.
 */
package com.dorvoza.readawrite.ui.store.storecategory

import app.access.ResultCallback
import app.access.ServiceLocator
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetCategoryTag
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import core.Either
import tags.TagCallback
import tagsearch.TagSearchPresenter
import tagsearch.TagSearchView

/**
 * Loads the tags of the view's category from the tag service (fan tags on a fan-fic styled page)
 * and keeps the tags and sub-categories the user picked. Picking a tag turns the view's search
 * on; a tag added by name is looked up first.
 */
class TagSearchPresenterImpl(private val view: TagSearchView) : TagSearchPresenter {
    private val repository by lazy { ServiceLocator.tagRepository() }
    private var isLoading = false
    private var isLoaded = false
    /**
     * Set when the settings dialog is asked for before the tags are loaded, and consumed by the
     * next successful load.
     */
    private var openAfterLoad = false
    private var tagItems: List<TagViewModel> = emptyList()
    private var subCategories: List<TagViewModel> = emptyList()

    override fun load() {
        if (isLoading || isLoaded) return
        isLoading = true
        view.setLoadingVisible(true)
        view.setSearchLoading(true)
        // Only the first picked sub-category's tag id is sent; with none picked it is null.
        repository.fetchCategoryTags(
            view.optionalCategoryId,
            subCategories.firstOrNull()?.tagId,
            view.isFanFicStyle(),
            null,
            object : ResultCallback<GetCategoryTag.Data> {
                override fun onSuccess(data: GetCategoryTag.Data) {
                    isLoading = false
                    isLoaded = true
                    // Missing fields become id -1, an empty name, group -1 and an article count of
                    // 0, so a tag without an id is still listed.
                    tagItems = (data.tagList ?: emptyList()).map { tag ->
                        val tagData = TagData(tag.tagId ?: -1, tag.tagName ?: "", tag.tagGroupId ?: -1, 0)
                        TagViewModel(tagData.tag_name, tagData.tag_id, tagData.tag_group_id, tagData, false).also {
                            it.count.set(tag.articleCount ?: 0)
                        }
                    }
                    view.setSearchLoading(false)
                    view.setLoadingVisible(false)
                    view.setEmptyVisible(tagItems.isEmpty())
                    view.showTagList(tagItems)
                    if (openAfterLoad) {
                        openAfterLoad = false
                        openSettingTag()
                    }
                }

                // isLoaded stays false here, so a later load, refresh or settings click retries
                // the fetch.
                override fun onFailure(code: Int, message: String, throwable: Throwable) {
                    isLoading = false
                    openAfterLoad = false
                    view.setSearchLoading(false)
                    view.setLoadingVisible(false)
                    view.showMessage(message)
                }
            }
        )
    }

    /**
     * isLoading is left alone, so a fetch already running still fills tagItems when it answers.
     */
    override fun reset() {
        isLoaded = false
        tagItems = emptyList()
        view.clearTagList()
    }

    /**
     * Without force, this reloads only if nothing has loaded yet; force drops the loaded flag
     * first.
     */
    override fun refresh(force: Boolean) {
        if (force) {
            isLoaded = false
        }
        load()
    }

    /**
     * The new picks narrow the fetch only once load runs again, which needs reset or refresh(true)
     * after a successful load.
     */
    override fun selectSubCategories(subCategories: List<TagViewModel>) {
        this.subCategories = subCategories
        view.showSubCategories(subCategories)
    }

    override fun onTagAdded(tagId: Int) {
        // An id not among the loaded tags selects nothing, but the view still switches to
        // searching.
        tagItems.firstOrNull { it.tagId == tagId }?.select()
        view.setSearchStateSearching()
        view.updateSearchState(true)
    }

    /**
     * Looks the name up among the tags of the category style; a tag found is added as the
     * server knows it, otherwise the view is told nothing was found.
     */
    override fun onTagNameAdded(tagName: String) {
        view.setSearching(true)
        val style = if (view.isFanFicStyle()) CategoryTagStyle.TagFanFic else CategoryTagStyle.TagOriginal
        repository.searchTagsByKeyword(tagName, view.selectedTagIds, view.excludedTagIds, 1, style,
            object : TagCallback {
                override fun onSuccess(tags: List<TagData>, response: Int) {
                    view.setSearching(false)
                    // The found hint needs an exact name match among the results; a partial match
                    // shows not-found, and the results are listed either way.
                    if (tags.any { it.tag_name == tagName }) {
                        view.showTagFoundHint()
                    } else {
                        view.showTagNotFound()
                    }
                    view.setTagList(tags)
                }

                override fun onFailure(code: Int, description: String, throwable: Throwable) {
                    view.setSearching(false)
                    // Code 5 is reported like an empty result; any other failure shows its
                    // description.
                    if (code == 5) view.showTagNotFound() else view.showMessage(description)
                }
            })
    }

    /** The dialog opens with the category's tags, loading them first when needed. */
    override fun onSettingTagClicked() {
        if (isLoaded) {
            openSettingTag()
        } else {
            openAfterLoad = true
            load()
        }
    }

    private fun openSettingTag() {
        val items: List<ListItem> = tagItems
        // The dialog gets the loaded tags wrapped as a success, with no related tags and an empty
        // map.
        view.openSettingTag(Either.Right(Triple(items, emptyList<RelateTags>(), emptyMap<Int, List<RelateTags>>())))
    }

    override fun onResetClicked() {
        view.onResetTags()
    }
}
