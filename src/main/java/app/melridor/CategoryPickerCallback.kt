package app.melridor

import com.dorvoza.readawrite.business.articles.model.ChildCategory

/**
 * Told what the writer did in a category picker: chose a category, or reset the choice (for a
 * fan work, by leaving fan fiction).
 */
interface CategoryPickerCallback {
    fun onSelect(category: ChildCategory)

    fun onReset()

    fun onCategorySelected(category: ChildCategory) = onSelect(category)

    /** The work stops being fan fiction, so its fan category no longer applies. */
    fun onFanFicRemoved() = onReset()
}
