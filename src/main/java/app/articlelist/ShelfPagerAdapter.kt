package app.articlelist

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.event.ResourceUtils
import app.myfollow.edit.NewEditMyFollowFragment
import app.myhistory.MyHistoryNewFragment
import com.dorvoza.readawrite.ui.myreading.selsanor.SelsaNorFragment
import com.dorvoza.readawrite.R

/**
 * The pages of the my-reading tab, in tab order, each named as [tabNames] lists it. A page is made
 * once and then handed out again, so the host can ask a page about its state.
 */
class ShelfPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val SHELF = "SelsaNorFragment"
        private const val BOOKMARK = "MyBookmarkFragment"
        private const val HISTORY = "MyHistoryFragment"
        private const val FOLLOW = "MyFollowFragment"

        private val TAB_NAMES = listOf(SHELF, BOOKMARK, HISTORY, FOLLOW)

        /** The page names in tab order. */
        @JvmStatic
        fun tabNames(): List<String> = TAB_NAMES
    }

    private val pages = arrayOfNulls<Fragment>(TAB_NAMES.size)

    override fun getCount(): Int = TAB_NAMES.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { pages[position] = it as Fragment }

    override fun getItem(position: Int): Fragment =
        pages[position] ?: when (TAB_NAMES[position]) {
            SHELF -> SelsaNorFragment()
            BOOKMARK -> MyBookmarkFragment()
            HISTORY -> MyHistoryNewFragment()
            else -> NewEditMyFollowFragment()
        }.also { pages[position] = it }

    override fun getPageTitle(position: Int): CharSequence = when (TAB_NAMES[position]) {
        SHELF -> ResourceUtils.getString(R.string.shelf_tab_shelf)
        BOOKMARK -> ResourceUtils.getString(R.string.shelf_tab_bookmark)
        HISTORY -> ResourceUtils.getString(R.string.shelf_tab_history)
        else -> ResourceUtils.getString(R.string.shelf_tab_follow)
    }
}
