/*
 * Supplies the tab pages of a store category screen, each a SingleTagFragment for one
 * NewCacheType, built from the ids, name and page type given at construction. The tab list is
 * fixed from isNormalTagStyle and decides both the page count and the titles. FragmentPagerAdapter
 * calls getItem only when no fragment exists yet for a position. instantiateItem therefore records
 * whichever fragment comes back, new or restored, so getFragment can reach it later.
 */
package com.dorvoza.readawrite.ui.store.storecategory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType

/**
 * The tabs of a store category page, one list per [cacheTypes] entry. A page of the normal tag
 * style has no top-fan-tag tab; a fan-fic styled page has it in place of the top chart.
 */
class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    isNormalTagStyle: Boolean,
    private val pageType: PageType,
    private val isShowRowCategory: Boolean,
    private val categoryGroupId: Int,
    private val categoryId: Int,
    private val subCategoryId: Int,
    private val categoryName: String,
    private val categoryGroupType: CategoryGroupType,
    private val articleSpecies: ArticleSpecies?,
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both styles give three tabs; only the middle one differs.
     */
    val cacheTypes: List<NewCacheType> = if (isNormalTagStyle) {
        listOf(NewCacheType.POPULAR_NEW, NewCacheType.TOP_CHART, NewCacheType.END_LATEST)
    } else {
        listOf(NewCacheType.POPULAR_NEW, NewCacheType.TOP_FAN_TAG, NewCacheType.END_LATEST)
    }

    /**
     * Filled only by instantiateItem and keyed by position, so a position the pager has not
     * reached yet has no entry.
     */
    private val fragments = HashMap<Int, Fragment>()

    override fun getCount(): Int = cacheTypes.size

    override fun getItem(position: Int): Fragment {
        // A fan-fic page type is rebuilt with this adapter's species when one is given. Any other
        // page type, or a null species, passes through unchanged.
        val type = if (pageType is PageType.FANFIC && articleSpecies != null) PageType.FANFIC(articleSpecies) else pageType
        return SingleTagFragment.newInstance(
            categoryGroupId, categoryId, subCategoryId, categoryName, cacheTypes[position], type,
            isShowRowCategory, categoryGroupType
        )
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base call returns either a fragment the fragment manager restored or a new one from
        // getItem; recording it here covers both cases.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    /**
     * The when has no else branch, so it must cover every NewCacheType value; a new value needs a
     * title here before the code compiles.
     */
    override fun getPageTitle(position: Int): CharSequence = when (cacheTypes[position]) {
        NewCacheType.POPULAR_NEW -> "ยอดนิยมใหม่"
        NewCacheType.TOP_CHART -> "ท็อปชาร์ต"
        NewCacheType.TOP_FAN_TAG -> "ท็อปแฟนแท็ก"
        NewCacheType.END_LATEST -> "จบล่าสุด"
    }

    /** The page fragment at [position], once the pager has made it. */
    fun getFragment(position: Int): Fragment? = fragments[position]
}
