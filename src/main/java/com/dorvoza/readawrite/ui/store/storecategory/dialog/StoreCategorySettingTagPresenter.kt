/*
 * Drives the tag-setting dialog through StoreCategorySettingTagView and the tag repository.
 * Loading starts a main-loop turn after construction: sub-categories come from the payload, and
 * other tags come from fetchCategoryTags. A typed tag runs a keyword search, and its results and
 * found or not-found hint go to the view. Saving stores the view's picks and then pins any picks
 * that are not sub-categories. Only when every call succeeds does it post PopularTagUpdateEvent
 * and dismiss; any failure keeps the dialog open with a message.
 */
package com.dorvoza.readawrite.ui.store.storecategory.dialog

import android.os.Handler
import android.os.Looper
import app.access.ResultCallback
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinFanTagData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.PinTagData
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.GetCategoryTag
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import eventbus.EventBus
import settingtag.PopularTagUpdateEvent
import settingtag.dialog.SettingTagPresenter
import tags.TagCallback

/**
 * The tag-setting dialog's logic. It offers the page's sub-categories (from the payload) or the
 * category's tags (fan tags on a fan-fic page) from the tag service, looks typed tags up, and on
 * save keeps the picks in the tag service and tells the category page to load again.
 */
class StoreCategorySettingTagPresenter(
    val view: StoreCategorySettingTagView,
    private val itemType: StoreCategorySettingTagType?,
) : SettingTagPresenter {
    private val repository by lazy { ServiceLocator.tagRepository() }
    private var saved = false

    init {
        // The dialog's view model is made after this presenter, so loading waits a main-loop turn.
        Handler(Looper.getMainLooper()).post { load() }
    }

    override fun load() {
        val type = itemType ?: return
        when (val setting = type.settingType()) {
            is SettingTagType.TypeSubCategory -> {
                // Sub-categories need no service call. A null payload shows an empty list, and tag
                // input is never enabled on this path.
                view.showTagList(setting.payload?.tags.orEmpty().map { toItem(it, false) })
            }
            else -> {
                view.setLoadingVisible(true)
                val isFan = setting is SettingTagType.TypeFanTag
                repository.fetchCategoryTags(type.categoryId.takeIf { it > 0 }, null, isFan, true,
                    object : ResultCallback<GetCategoryTag.Data> {
                        override fun onSuccess(data: GetCategoryTag.Data) {
                            view.setLoadingVisible(false)
                            // The pinned switch follows whether the server returned any pinned
                            // tag; null and empty both mean unpinned.
                            view.setTagPinned(!data.pinnedTagList.isNullOrEmpty())
                            // Missing ids and groups become -1, and a missing name becomes an
                            // empty string.
                            view.showTagList(data.tagList.orEmpty().map { tag ->
                                toItem(TagData(tag.tagId ?: -1, tag.tagName ?: "", tag.tagGroupId ?: -1, 0), isFan)
                            })
                            // Typing tags is enabled only after a successful fetch; on failure it
                            // stays off.
                            view.enableTagInput()
                        }

                        override fun onFailure(code: Int, message: String, throwable: Throwable) {
                            view.setLoadingVisible(false)
                            view.showTagList(emptyList())
                            view.onErrorMessage(message)
                        }
                    })
            }
        }
    }

    override fun onTagSelected(tagId: Int) {
        // Works from the picks the view already holds, not from tagId: they are handed back to the
        // view so the picked chips are rebuilt.
        view.updateTagDataList(view.getTagMap().values.toList())
    }

    override fun onTagAdded(tagName: String) {
        // Only a sub-category dialog skips the search; with a null itemType the comparison is
        // false and the search runs.
        if (itemType?.searchEnabled() == false) return
        view.startSearching()
        view.setLoadingState(true)
        val style = if (view.isFanTag()) CategoryTagStyle.TagFanFic else CategoryTagStyle.TagOriginal
        repository.searchTagsByKeyword(tagName, view.getSelectedIds(), emptyList(), 1, style, object : TagCallback {
            override fun onSuccess(tags: List<TagData>, response: Int) {
                view.setLoadingState(false)
                // Found means an exact, case-sensitive name match: typing "cat" with results "Cat"
                // and "cats" counts as not found, yet both results are still listed.
                val found = tags.firstOrNull { it.tag_name == tagName }
                view.setSearchBoxTag(found != null, tagName)
                if (found != null) view.showTagFoundHint() else view.showTagNotFound()
                view.updateTagList(tags)
            }

            override fun onFailure(code: Int, description: String, throwable: Throwable) {
                view.setLoadingState(false)
                view.stopSearching()
                // Code 5 shows the not-found hint; any other failure shows the description.
                if (code == 5) view.showTagNotFound() else view.showMessage(description)
            }
        })
    }

    /**
     * Sub-categories are kept as the page's saved tags; other tags are also pinned to the
     * category (fan tags as fan-tag pins).
     */
    override fun onSaveClicked() {
        // The picks are copied once, so the same list is saved and pinned even if the dialog
        // changes meanwhile.
        val picked = view.getTagMap().values.toList()
        view.setLoadingVisible(true)
        repository.saveTags(picked, object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                val type = itemType?.settingType()
                // No pin call here: sub-categories are only saved, and an empty pick list is saved
                // without touching existing pins.
                if (type is SettingTagType.TypeSubCategory || picked.isEmpty()) {
                    finishSave()
                    return
                }
                // Shared by both pin calls; a pin failure leaves the tags saved but the dialog
                // open.
                val pinned = object : ResultCallback<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        // The over-pin dialog is shown before finishSave dismisses this one.
                        view.showDialogOverPinTag()
                        finishSave()
                    }

                    override fun onFailure(code: Int, message: String, throwable: Throwable) {
                        view.setLoadingVisible(false)
                        view.showMessage(message)
                    }
                }
                if (type is SettingTagType.TypeFanTag) {
                    repository.savePinFanTags(picked.map { PinFanTagData(it.tag_id, it.tag_name, it.tag_group_id) }, pinned)
                } else {
                    repository.savePinnedTags(picked.map { PinTagData(it.tag_id, it.tag_name, it.tag_group_id) }, pinned)
                }
            }

            override fun onFailure(code: Int, message: String, throwable: Throwable) {
                view.setLoadingVisible(false)
                view.showMessage(message)
            }
        })
    }

    /**
     * Hides loading, tells EventBus listeners with PopularTagUpdateEvent(1), and only then
     * dismisses; clearing posts 3 instead.
     */
    private fun finishSave() {
        saved = true
        view.setLoadingVisible(false)
        EventBus.post(PopularTagUpdateEvent(1))
        view.dismissDialog()
    }

    override fun onClearPinnedClicked() {
        view.showWarningDialog()
    }

    /**
     * Saves an empty pin list of the kind isFanTag reports; the dialog stays open, and only its
     * pinned switch turns off.
     */
    override fun clearPinnedTags() {
        val cleared = object : ResultCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                view.setTagPinned(false)
                EventBus.post(PopularTagUpdateEvent(3))
            }

            override fun onFailure(code: Int, message: String, throwable: Throwable) {
                view.showMessage(message)
            }
        }
        if (view.isFanTag()) repository.savePinFanTags(emptyList(), cleared) else repository.savePinnedTags(emptyList(), cleared)
    }

    override fun onDismiss() {
        view.hideKeyboard()
    }

    /**
     * Offered chips are selectable and not removable, unlike the picked chips that
     * SettingTagViewModel builds.
     */
    private fun toItem(tag: TagData, isFan: Boolean): CategoryArticleTagAdapterItem = CategoryArticleTagAdapterItem(
        name = tag.tag_name ?: "", id = tag.tag_id, tagGroupId = tag.tag_group_id, isPublic = true,
        isFanTag = isFan, isSelectable = true, originalData = tag
    )
}
