package app.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.store.searchnew.SearchFragment
import com.dorvoza.readawrite.ui.store.searchnew.SearchNewActivity
import com.dorvoza.readawrite.ui.store.searchnew.StoreSearchFragment
import com.dorvoza.readawrite.ui.store.searchnew.intent.SearchTagIntentData
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import app.event.ResourceUtils

/**
 * The tabs of the search screen, in the order of SearchNewActivity.startTabs: the "searchTag" tab
 * searches by tag (starting on the tag of searchTagData when there is one); every other tab is a
 * text search scoped to its tab name, starting with the keyword of singleInputData.
 */
class SearchPagerAdapter(
    fragmentManager: FragmentManager,
    private val singleInputData: SingleInputIntentData?,
    private val searchTagData: SearchTagIntentData?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabNames: List<String> = SearchNewActivity.startTabs

    override fun getCount(): Int = tabNames.size

    override fun getItem(position: Int): Fragment {
        val tabName = tabNames[position]
        return if (tabName == "searchTag") {
            StoreSearchFragment.newInstance(searchTagData?.tagItemViewModel)
        } else {
            SearchFragment.newInstance(SingleInputIntentData(tabName, singleInputData?.keyword))
        }
    }

    override fun getPageTitle(position: Int): CharSequence = when (tabNames[position]) {
        "all" -> ResourceUtils.getString(R.string.search_tab_all)
        "searchTag" -> ResourceUtils.getString(R.string.search_tab_tag)
        "articleName" -> ResourceUtils.getString(R.string.search_tab_article_name)
        "authorName" -> ResourceUtils.getString(R.string.search_tab_author_name)
        else -> ResourceUtils.getString(R.string.search_tab_summary)
    }
}
