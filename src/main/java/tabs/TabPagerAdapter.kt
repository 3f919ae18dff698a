package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a ViewPager made from tabs, in order, titled by each tab's title. Only the current page
 * is resumed.
 */
class TabPagerAdapter(fragmentManager: FragmentManager, private val tabs: List<TabItem>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position].createFragment()

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
