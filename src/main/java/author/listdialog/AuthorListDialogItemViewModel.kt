/*
 * Row model for one author in the picker, with an observable selection flag that the list view
 * model toggles. For diffing, rows match by author id and count as unchanged while the author
 * model is equal. selectedState sits outside the constructor, so it plays no part in data-class
 * equality.
 */
package author.listdialog

import androidx.databinding.ObservableBoolean
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.addauthor.AuthorModel
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import common.ResourceHelper

data class AuthorListDialogItemViewModel(
    val model: AuthorModel,
    private val initialSelectedState: Boolean
) : IBaseAdapterItemWithDiffCallback {
    val modelName = model.name
    val selectedState = ObservableBoolean(initialSelectedState)

    override val viewTypeLayoutId: Int
        get() = R.layout.author_list_item_selectable

    // Resolves the theme attribute that matches the selection state
    fun getStateDrawableRes(isSelected: Boolean) =
        ResourceHelper.resolveAttr(if (isSelected) 2130968668 else 2130968680)

    override fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is AuthorListDialogItemViewModel && item.model.id == model.id
    }

    override fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item as? AuthorListDialogItemViewModel)?.model == model
    }
}
