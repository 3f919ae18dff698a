package app.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.store.searchnew.SearchFragment
import com.dorvoza.readawrite.ui.store.searchnew.SearchNewActivity
import com.dorvoza.readawrite.ui.store.searchnew.intent.SearchTagIntentData
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import app.event.ResourceUtils

/**
 * The tabs of the search screen, in the order of SearchNewActivity.startTabs. Every tab is a text
 * search scoped to its tab name ("searchTag" matches the text against tag names), starting with
 * the keyword of singleInputData; each is a ResultView, so the screen's text reaches the tab at
 * its position. The articles of searchTagData's tag open over the tabs
 * (SearchNewActivity.openArticlesByTag), not in a tab.
 */
class SearchPagerAdapter(
    fragmentManager: FragmentManager,
    private val singleInputData: SingleInputIntentData?,
    private val searchTagData: SearchTagIntentData?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabNames: List<String> = SearchNewActivity.startTabs

    override fun getCount(): Int = tabNames.size

    override fun getItem(position: Int): Fragment =
        SearchFragment.newInstance(SingleInputIntentData(tabNames[position], singleInputData?.keyword))

    override fun getPageTitle(position: Int): CharSequence = when (tabNames[position]) {
        "all" -> ResourceUtils.getString(R.string.search_tab_all)
        "searchTag" -> ResourceUtils.getString(R.string.search_tab_tag)
        "articleName" -> ResourceUtils.getString(R.string.search_tab_article_name)
        "authorName" -> ResourceUtils.getString(R.string.search_tab_author_name)
        else -> ResourceUtils.getString(R.string.search_tab_summary)
    }
}
