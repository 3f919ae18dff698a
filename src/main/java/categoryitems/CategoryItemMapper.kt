package categoryitems

import com.dorvoza.readawrite.business.articles.model.Category

/**
 * Categories to list rows, in the same order.
 */
object CategoryItemMapper {
    fun map(categories: List<Category>): List<CategoryViewModel> = categories.map { CategoryViewModel(it) }
}
