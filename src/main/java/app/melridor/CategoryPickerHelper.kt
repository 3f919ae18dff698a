package app.melridor

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.ChildCategory

/**
 * Shows the categories a work of the given species may be filed under; the writer picks one, or
 * resets the choice.
 */
object CategoryPickerHelper {

    fun show(
        fragment: Fragment,
        categories: List<ChildCategory>,
        articleSpecies: ArticleSpecies,
        callback: CategoryPickerCallback,
    ) {
        val context = fragment.context ?: return
        val names = categories.map { it.categoryName2.orEmpty() }.toTypedArray()
        AlertDialog.Builder(context)
            .setTitle(articleSpecies.titleArticle)
            .setItems(names) { _, which -> callback.onSelect(categories[which]) }
            .setNeutralButton(android.R.string.cancel) { _, _ -> callback.onReset() }
            .show()
    }
}
