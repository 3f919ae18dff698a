/*
 * Sets out the contract for managing categories: progress, content, refreshing and retry states,
 * an edit mode with a save button, and read-back of the current manage items and categories. It
 * also extends ChapterScreenCallback.
 */
package ui.view

import categoryitems.CategoryModel
import com.dorvoza.readawrite.ui.main.managefeaturecategory.adapter.ManageCategoryAdapterItem
import common.ChapterScreenCallback
import app.list.ListItem

interface CategoryManageView: ChapterScreenCallback {
    fun hideProgress()
    fun showContent()
    fun setEditMode(isEditMode: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun refreshList()
    fun getManageItems(): List<ManageCategoryAdapterItem>
    fun showTapToRetry(visible: Boolean, error: String? = null)
    fun getCategories(): List<CategoryModel>
    fun showMessage(message: String)
    fun setSaveEnabled(isSaveEnabled: Boolean)
    fun showItems(items: List<ListItem>)

    fun showNoNetwork()

    fun isEditing(): Boolean
}
