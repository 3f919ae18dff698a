package app.core

import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.CategoryTagStyle
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * A store screen that can be pointed at another kind of story or at a filtered list.
 */
interface StoreFilterListener {
    /** Switches the store to the kind of story with this code (see the store's story types). */
    fun applyStoryType(type: Int?)

    /** Shows the list a banner, tag or section leads to, with the given filters. */
    fun applyFilter(
        bannerType: Int?,
        tagId: Int?,
        sectionType: Int?,
        categoryName: String,
        pageType: PageType,
        cacheType: NewCacheType,
        categoryStyle: CategoryTagStyle,
        categoryGroupType: CategoryGroupType,
        isCeCategoryItem: Boolean,
        species: ArticleSpecies?,
        tags: List<TagData>?,
    )
}
