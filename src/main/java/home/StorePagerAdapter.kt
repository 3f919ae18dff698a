/*
 * Supplies one store tab per PageType in the given list, creating each page as a
 * NewStoreHomeFragment and titling it by its type. Fragments are recorded by position when
 * instantiated and dropped when destroyed, so getFragment returns a page only while the pager
 * keeps it alive and null otherwise.
 */
package home

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.home.NewStoreHomeFragment

// 1: only the current fragment is resumed
class StorePagerAdapter(fm: FragmentManager, private val tabPageTypeList: List<PageType>) :
    FragmentStatePagerAdapter(fm, 1) {

    /**
     * Keyed by position; filled in instantiateItem and emptied in destroyItem before delegating.
     */
    private var fragments = SparseArray<Fragment>()

    override fun getCount(): Int {
        return tabPageTypeList.size
    }

    /**
     * FANFIC tabs use their species filter title, falling back to the ALL species title when
     * articleSpecies is null; any type not listed here is titled as ORIGINAL.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (tabPageTypeList[position]) {
            PageType.ORIGINAL -> PageType.ORIGINAL.title
            is PageType.FANFIC -> {
                (tabPageTypeList[position] as PageType.FANFIC).articleSpecies?.getSearchFilterTitle()
                    ?: ArticleSpecies.ALL.getTitleArticle()
            }
            PageType.CARTOON -> PageType.CARTOON.title
            else -> PageType.ORIGINAL.title
        }
    }

    override fun getItem(position: Int): Fragment {
        return NewStoreHomeFragment.newInstance(tabPageTypeList[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may hand back an existing or restored fragment instead of calling
        // getItem, so the map records whatever it returns.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    fun getFragment(position: Int): Fragment? {
        return fragments[position]
    }
}
