package converter

import app.list.ListItem
import app.valriren.AgeRating
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.ui.melridor.braberio.selectcategory.adapteritem.CreateBrabeRioCategoryAdapterItem

/**
 * Rows of a single-choice list, one per category, in order. Only the adult ratings may go with a
 * special category.
 */
fun List<Category>.convert(): List<ListItem> = map { category ->
    CreateBrabeRioCategoryAdapterItem(
        id = category.id,
        title = category.name,
        isSupportSpecialCategory = category.id == AgeRating.ADULT_ONLY_18_AGES.code ||
            category.id == AgeRating.ADULT_ONLY_20_AGES.code,
    )
}
