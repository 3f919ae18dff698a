/*
 * Turns category-group data from the article web service, given either as articles or as cache
 * paths, into CategoryGroupInfo entries (Group or CategoryGroupKey), and rebuilds existing entries
 * with a new parent, order or article list. The build functions stamp the given parentId on each
 * entry they make. Most of them also take an order lookup that maps a group, category or shortcut
 * id to an int. That number becomes the group's order, hides sections inside groups and decides
 * whether a group starts expanded. Several builders drop empty groups only when parentId is 1 and
 * keep them for any other parent.
 */
package app.article.category

import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.business.users.ShortcutItem
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryGroupArticleData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryGroupCacheData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryGroupOtherArticleData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryGroupOtherCachePathData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryGroupTopPageCacheData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SubCategoryGroupArticleData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SubCategoryGroupCachePathData
import app.event.ResourceUtils.getString

/**
 * Rebuilds this group under a new parent with new categories and articles, carrying over name, id,
 * style, type and expanded state; the order argument is used only for category-cache groups.
 */
fun CategoryGroupInfo.Group.copyCategoryGroup(
    parentId: Int?,
    order: Int,
    categories: List<CategoryInfo> = emptyList(),
    articles: List<Article> = emptyList(),
): CategoryGroupInfo {
    // The when has no else, so a new CategoryGroupType will not compile until it picks an order
    // here; a Translate group with order 4 stays 4 whatever order is passed.
    val order = when (this.type) {
        CategoryGroupType.CategoryCache -> order
        CategoryGroupType.ChatOriginal, CategoryGroupType.Translate -> this.order
    }
    return CategoryGroupInfo.Group(
        name = this.name,
        id = this.groupId,
        parentId = parentId,
        categories = categories,
        articles = articles,
        order = order,
        style = this.style,
        type = this.type,
        isExpanded = this.isExpanded,
    )
}

/**
 * Rebuilds this key with the given parent, order and articles, keeping name, id, cache path, style
 * and expanded state.
 */
fun CategoryGroupInfo.CategoryGroupKey.copyCategory(
    parentId: Int?,
    order: Int,
    articles: List<Article> = emptyList(),
): CategoryGroupInfo {
    val result = CategoryGroupInfo.CategoryGroupKey(
        name = this.name,
        id = this.groupId,
        cachePath = this.cachePath,
        parentId = parentId,
        articles = articles,
        order = order,
        style = this.style,
        isExpanded = this.isExpanded,
    )
    // Categories are carried over only to an expanded copy; a collapsed copy keeps whatever
    // categories the constructor gives it.
    if (result.isExpanded) {
        result.categories = this.categories
    }
    return result
}

/**
 * Replaces only the article list, feeding the entry's own parentId and order back in, so a Group
 * keeps its categories and a key keeps them only when expanded.
 */
fun CategoryGroupInfo.withArticles(
    articles: List<Article>,
): CategoryGroupInfo = when (this) {
    is CategoryGroupInfo.CategoryGroupKey -> this.copyCategory(this.parentId, this.order, articles)
    is CategoryGroupInfo.Group -> this.copyCategoryGroup(this.parentId, this.order, this.categories, articles)
}

/**
 * Makes one Translate group per entry that translateCategories yields, each holding that entry as
 * its only category; a null receiver gives an empty list, and with the default lookup every group
 * gets order -2.
 */
fun List<CategoryGroupOtherCachePathData>?.buildTranslateGroups(
    parentId: Int?,
    isExpanded: Boolean = false,
    getOrderSettingByShortCut: (Int) -> Int = { -2 },
): List<CategoryGroupInfo.Group> {
    return this?.translateCategories(parentId, isExpanded, CategoryGroupType.Translate) {
        // The display name is the translate title resource formatted with the source name after a
        // fixed substring is removed from it.
        getString(R.string.translate_category_title, it.replace("\u0e19\u0e34\u0e22\u0e32\u0e22\u0e41\u0e1b\u0e25", ""))
    }?.map {
        // Items without an id use the order setting of id 86.
        val typeId = if(it.id < 0) 86 else it.id
        // A negative id also becomes a null group id, so an entry with id -1 gets id null and
        // order getOrderSettingByShortCut(86).
        CategoryGroupInfo.Group(
            name = it.name,
            id = it.id.takeIf { id -> id >= 0 },
            parentId = parentId,
            categories = listOf(it),
            order = getOrderSettingByShortCut(typeId),
            style = it.style,
            type = CategoryGroupType.Translate,
        )
    }.orEmpty()
}

/**
 * Wraps the other categories in one ChatOriginal group whose name comes from a string resource.
 */
fun List<CategoryGroupOtherCachePathData>?.buildChatOriginal(
    parentId: Int?,
    isExpanded: Boolean = false,
): CategoryGroupInfo.Group? {
    val categories = this?.otherCategories(
        parentId,
        isExpanded,
        CategoryGroupType.ChatOriginal,
    )

    // Only under parent 1 is an empty or null result dropped; for any other parent an empty
    // ChatOriginal group is still returned.
    return if (categories.isNullOrEmpty() && parentId == 1) {
        null
    } else {
        CategoryGroupInfo.Group(
            name = getString(R.string.category_chat_original_name),
            id = null,
            parentId = parentId,
            categories = categories.orEmpty(),
            style = CategoryTagStyle.TagOriginal,
            type = CategoryGroupType.ChatOriginal,
        )
    }
}

/**
 * Article-data counterpart of buildChatOriginal.
 */
fun List<CategoryGroupOtherArticleData>?.buildChatOriginalFromArticles(
    parentId: Int?,
): CategoryGroupInfo.Group? {
    // Under parent 1, categories without articles are filtered out first, so a list whose
    // categories are all empty yields null; other parents keep every category.
    val articleList = this?.otherArticles(parentId, CategoryGroupType.ChatOriginal)
        ?.filter { it.articles.isNotEmpty() || parentId != 1 }

    return if (articleList.isNullOrEmpty() && parentId == 1) {
        null
    } else {
        CategoryGroupInfo.Group(
            name = getString(R.string.category_chat_original_name),
            id = null,
            parentId = parentId,
            categories = articleList.orEmpty(),
            style = CategoryTagStyle.TagOriginal,
            type = CategoryGroupType.ChatOriginal,
        )
    }
}

/**
 * Orders that let a top-page group start expanded whatever the shortcut count; the getter builds a
 * new list on each read.
 */
val defaultOrders: List<Int>
    get() = listOf(0, 1, 2)

/**
 * Unlike buildTranslateGroups, the name is formatted without stripping, the id is used as given
 * and no order is set; under parent 1, entries with no articles are removed.
 */
fun List<CategoryGroupOtherArticleData>?.buildTranslateFromArticles(
    parentId: Int?,
): List<CategoryGroupInfo.Group> {
    return this?.translatedArticles(parentId, CategoryGroupType.Translate) {
        getString(R.string.translate_category_title, it)
    }?.filter { it.articles.isNotEmpty() || parentId != 1 }
        ?.map {
            CategoryGroupInfo.Group(
                name = it.name,
                id = it.id,
                parentId = parentId,
                categories = listOf(it),
                style = it.style,
                type = CategoryGroupType.Translate,
            )
        }
        .orEmpty()
}

/**
 * These three checks compare a nullable id with one fixed value and return false for null.
 */
fun Int?.isCategory127(): Boolean = this
    ?.let { it == 127 } ?: false

fun Int?.isCategory91(): Boolean = this
    ?.let { it == 91 } ?: false

fun Int?.isCategory120(): Boolean = this
    ?.let { it == 120 } ?: false

/**
 * Maps each top-page cache entry to a CategoryGroupKey pointing at its popular/new cache path,
 * with the lookup result as its order; a null receiver gives an empty list.
 */
fun List<CategoryGroupTopPageCacheData>?.buildTopPageCategories(
    parentId: Int?,
    pageType: PageType,
    shortcutList: List<ShortcutItem>,
    getOrderSettingByShortCut: (Int?) -> Int,
): List<CategoryGroupInfo.CategoryGroupKey> {
    return this?.map {
        val order = getOrderSettingByShortCut(it.categoryGroupId)
        val style = CategoryTagStyle.fromValue(it.categoryStyle)
        // The lookup is called a second time here with the same id as for order.
        val shortcutOrder = getOrderSettingByShortCut(it.categoryGroupId)
        // On the original page a group opens when few shortcuts are set or its order is a default one
        val isExpanded = pageType == PageType.ORIGINAL && (
                shortcutList.size <= 6 && shortcutOrder != -1
                        || shortcutOrder in defaultOrders
                )
        // Since && binds before ||, on the original page with 8 shortcuts an order of 1 expands
        // the group and 5 does not, while with 4 shortcuts 5 expands and -1 does not; on other
        // page types nothing expands. A null group name becomes an empty string.
        CategoryGroupInfo.CategoryGroupKey(
            name = it.categoryGroupName ?: "",
            id = it.categoryGroupId,
            cachePath = it.categoryGroupCachePopularNew,
            parentId = parentId,
            order = order,
            style = style,
            isExpanded = isExpanded,
        ).apply {
            // Only expanded keys get categories, taken from the shortcuts that belong to this
            // group id.
            if (isExpanded) categories = shortcutList.shortcutCategories(groupId)
        }
    }.orEmpty()
}

/**
 * Builds one CategoryCache group per group record, holding its own categories that have articles
 * followed by the other-article categories; that second list is appended to every group, and
 * groups left with no categories are dropped.
 */
fun Pair<List<CategoryGroupArticleData>, List<CategoryGroupOtherArticleData>>.buildPopularGroups(
    parentId: Int?,
    getOrderSettingByShortCut: (id: Int?, isGroupId: Boolean) -> Int,
): List<CategoryGroupInfo.Group> = run {
    val categoryGroupArticleDataList = this.first
    val categoryGroupOtherArticleDataList = this.second
    return@run categoryGroupArticleDataList.mapNotNull { categoryGroupArticleData ->
        val categoryItemList = mutableListOf<CategoryInfo>()
        // The group's lookup result serves both as its order and as the gate for hiding sections
        // below.
        val groupPriority = getOrderSettingByShortCut(categoryGroupArticleData.categoryGroupId, true)
        categoryItemList.addAll(
            categoryGroupArticleData
                .categoryList
                ?.filter { categoryArticleData ->
                    val sectionPriority = getOrderSettingByShortCut(categoryArticleData.categoryId, false)
                    // A section is dropped only when the group's order is non-negative and its own
                    // is negative: group 3 with section -1 drops it, group -1 with section -1
                    // keeps it.
                    !(groupPriority >= 0 && sectionPriority < 0)
                }
                ?.filter { it.articleList.isNullOrEmpty().not() }
                .categoryArticles(parentId)
        )
        // Other-article entries without articles are skipped, and their names are formatted with
        // the popular title resource.
        categoryItemList.addAll(
            categoryGroupOtherArticleDataList
                .filter { it.articleList.isNullOrEmpty().not() }
                .otherArticles(parentId) {
                    getString(
                        R.string.popular_category_title,
                        it
                    )
                }
        )
        categoryItemList.takeIf { it.isNotEmpty() }?.let {
            CategoryGroupInfo.Group(
                name = categoryGroupArticleData.categoryGroupName ?: "",
                id = categoryGroupArticleData.categoryGroupId,
                parentId = parentId,
                categories = categoryItemList,
                order = groupPriority,
                style = CategoryTagStyle.fromValue(categoryGroupArticleData.categoryStyle),
                type = CategoryGroupType.CategoryCache,
            )
        }
    }
}

/**
 * Cache-path counterpart of buildPopularGroups, with the same section rule and the other cache
 * paths appended to each group, but no filtering by articles and isExpanded passed down to each
 * category.
 */
fun Pair<List<CategoryGroupCacheData>, List<CategoryGroupOtherCachePathData>>.buildCachedGroups(
    parentId: Int?,
    isExpanded: Boolean,
    getOrderSettingByShortCut: (id: Int?, isGroupId: Boolean) -> Int,
): List<CategoryGroupInfo.Group> = run {
    val categoryGroupCacheData = this.first
    val categoryGroupOtherCachePathData = this.second
    return@run categoryGroupCacheData.mapNotNull { cacheData ->
        val categoryItemList = mutableListOf<CategoryInfo>()
        val groupPriority = getOrderSettingByShortCut(cacheData.categoryGroupId, true)
        categoryItemList.addAll(
            cacheData
                .categoryCacheList
                ?.filter { categoryCachePathData ->
                    val sectionPriority = getOrderSettingByShortCut(categoryCachePathData.categoryId, false)
                    // Same hiding rule as in buildPopularGroups: a non-negative group order hides
                    // sections whose order is negative.
                    !(groupPriority >= 0 && sectionPriority < 0)
                }
                .cachedCategories(parentId, isExpanded)
        )
        categoryItemList.addAll(
            categoryGroupOtherCachePathData
                .otherCategories(parentId, isExpanded) {
                    getString(
                        R.string.popular_category_title,
                        it
                    )
                }
        )
        // A group with no categories left yields null, which mapNotNull drops.
        categoryItemList.takeIf { it.isNotEmpty() }?.let {
            CategoryGroupInfo.Group(
                name = cacheData.categoryGroupName ?: "",
                id = cacheData.categoryGroupId,
                parentId = parentId,
                categories = categoryItemList,
                order = groupPriority,
                style = CategoryTagStyle.fromValue(cacheData.categoryStyle),
                type = CategoryGroupType.CategoryCache,
            )
        }
    }
}

/**
 * Builds one fan-fiction styled CategoryCache group per sub-category group from the sub-categories
 * that have articles; a null receiver gives an empty list.
 */
fun List<SubCategoryGroupArticleData>?.buildSubCategoryGroups(
    parentId: Int?,
    getOrderSettingByShortCut: (Int?) -> Int,
): List<CategoryGroupInfo.Group> {
    return this?.mapNotNull { data ->
        val categories = mutableListOf<CategoryInfo>()
        // The order comes from the lookup by group id; that id is also passed to
        // subCategoryArticles.
        val order = getOrderSettingByShortCut(data.categoryGroupId)
        categories.addAll(
            data.subCategoryList
                ?.filter { !it.articleList.isNullOrEmpty() }
                .subCategoryArticles(parentId, data.categoryGroupId)
        )
        // When categories is empty, return null. Otherwise, return value that we got.
        categories.takeIf { it.isNotEmpty() }?.let { list ->
            CategoryGroupInfo.Group(
                name = data.categoryGroupName.orEmpty(),
                id = data.categoryGroupId,
                parentId = parentId,
                categories = list,
                order = order,
                style = CategoryTagStyle.TagFanFic,
                type = CategoryGroupType.CategoryCache,
            )
        }
    }.orEmpty()
}

/**
 * Cache-path version of buildSubCategoryGroups; isExpanded goes to each sub-category, not to the
 * group.
 */
fun List<SubCategoryGroupCachePathData>?.buildSubCategoryCacheGroups(
    parentId: Int?,
    isExpanded: Boolean,
    getOrderSettingByShortCut: (Int?) -> Int,
): List<CategoryGroupInfo.Group> {
    return this?.mapNotNull { data ->
        val categories = mutableListOf<CategoryInfo>()
        val order = getOrderSettingByShortCut(data.categoryGroupId)
        categories.addAll(
            data.subCategoryList
                .subCategoryCache(
                    parentId = parentId,
                    categoryGroupId = data.categoryGroupId,
                    isExpanded = isExpanded
                )
        )
        // When categories is empty, return null. Otherwise, return value that we got.
        categories.takeIf { it.isNotEmpty() }?.let { list ->
            val type = CategoryGroupType.CategoryCache
            // The group itself starts expanded only when its looked-up order is exactly 0, so
            // order 1 leaves it collapsed.
            CategoryGroupInfo.Group(
                name = data.categoryGroupName.orEmpty(),
                id = data.categoryGroupId,
                parentId = parentId,
                categories = list,
                order = order,
                style = CategoryTagStyle.TagFanFic,
                type = type,
                isExpanded = order == 0,
            )
        }
    }.orEmpty()
}
