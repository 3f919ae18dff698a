package app.article.category

import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle

/**
 * One group of store categories under a parent page: a [Group] already holding its categories,
 * or a [CategoryGroupKey] whose categories are loaded from [CategoryGroupKey.cachePath] once it
 * is opened. [groupId] is null for groups the server gives no id; [order] is the position the
 * user's shortcut settings give it (-1 hides it).
 */
sealed class CategoryGroupInfo {
    abstract val name: String
    abstract val groupId: Int?
    abstract val parentId: Int?
    abstract val articles: List<Article>
    abstract val order: Int
    abstract val style: CategoryTagStyle
    abstract val isExpanded: Boolean
    abstract val categories: List<CategoryInfo>

    class Group(
        override val name: String,
        id: Int?,
        override val parentId: Int?,
        override val categories: List<CategoryInfo> = emptyList(),
        override val articles: List<Article> = emptyList(),
        override val order: Int = DEFAULT_ORDER,
        override val style: CategoryTagStyle,
        val type: CategoryGroupType,
        override val isExpanded: Boolean = false,
    ) : CategoryGroupInfo() {
        override val groupId: Int? = id
    }

    class CategoryGroupKey(
        override val name: String,
        id: Int?,
        val cachePath: String?,
        override val parentId: Int?,
        override val articles: List<Article> = emptyList(),
        override val order: Int = DEFAULT_ORDER,
        override val style: CategoryTagStyle,
        override val isExpanded: Boolean = false,
    ) : CategoryGroupInfo() {
        override val groupId: Int? = id

        /** Filled once the key is opened. */
        override var categories: List<CategoryInfo> = emptyList()
    }

    companion object {
        /** The order of a group the shortcut settings do not place. */
        const val DEFAULT_ORDER = -2
    }
}
