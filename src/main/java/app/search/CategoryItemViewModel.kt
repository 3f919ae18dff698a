/*
 * A list row for one category whose selected flag follows a shared ObservableField of the chosen
 * category, so every row built on that field updates when the choice changes.
 */
package app.search

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Category
import app.list.ListItem

class CategoryItemViewModel(
    val category: Category,
    initCategory: ObservableField<Category>
) : ListItem {

    /**
     * Starts true only when the shared field holds a category with the same id; an empty field
     * gives false.
     */
    val selected = ObservableBoolean(
        initCategory.get()?.let { category.id == it.id } ?: false
    )

    init {
        // Recomputes selection on each change of the field; setting it to null clears every row,
        // and the cast assumes the sender is that field.
        initCategory.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender.let { it as ObservableField<Category> }
                    .run { this.get() }
                    .let { this@CategoryItemViewModel.selected.set(it != null && it.id == category.id) }
            }
        })
    }

    override val layoutId: Int get() {
        return R.layout.item2_category
    }

    /**
     * Rows match by category id alone, so the same id counts as the same row even if the name
     * changed; an item of any other type never matches.
     */
    override fun isSameItem(item: ListItem): Boolean {
        return item.let {
            if (it !is CategoryItemViewModel) {
                return false
            }
            return this@CategoryItemViewModel.category.id == it.category.id
        }
    }

    override fun isContentSame(item: ListItem): Boolean {
        return true
    }

    fun getTitle(): String {
        return category.name
    }


}
