/*
 * Hosts the reading shelf as a tabbed pager that child pages drive through ExtendedSectionView.
 * The factory stores the start tab under "tabSection", and setupViews copies it into tabIndex. The
 * page listener then keeps tabIndex and selectedTab's tab name current. createFragment gives null
 * until bindListeners has installed a ShelfPagerAdapter.
 */
package app.articlelist

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.access.ServiceLocator
import app.event.ResourceUtils
import app.ui.sheet.BaseTabFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.LoginState

class ShelfFragment: BaseTabFragment(), ExtendedSectionView {
    companion object FACTORY {
        /** The main screen's my-reading tab: the default start page. */
        fun newInstance(): ShelfFragment = newInstanceForDefault()

        fun newInstanceForDefault(): ShelfFragment {
            // Logged-in users start on tab 0; others start at the index of "MyHistoryFragment",
            // which is -1 if tabNames lacks that entry.
            val startTab = if (ServiceLocator.getUserManager().loginState == LoginState.LOGGED_IN) 0 else ShelfPagerAdapter.tabNames().indexOf("MyHistoryFragment")
            return newInstance(startTab)
        }

        fun newInstance(tabIndex: Int): ShelfFragment {
            return ShelfFragment().apply {
                arguments = Bundle().apply { putInt("tabSection", tabIndex) }
            }
        }
    }

    private var tabIndex = 0
    private val defaultTitle = "Reading"
    private var title: String? = null
    private val selectedTab = ObservableField<String>(ShelfPagerAdapter.tabNames()[0])

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    fun consumeBackPressInCurrentPage(): Boolean {
        // The page comes from createFragment at the current tabIndex; a null page, or one that is
        // not a SectionHost, counts as not consumed.
        val currentFragment = createFragment(getInitialPosition())
        return (currentFragment as? SectionHost)?.consumeBackPress() ?: false
    }


    override fun getInitialPosition(): Int = tabIndex
    /**
     * A title set by a child page wins; with none set, the fixed "Reading" subtitle is used.
     */
    override fun getTitle(): String = title ?: getSubtitle()
    override fun getSubtitle(): String = defaultTitle

    override fun createFragment(position: Int): Fragment? = (getPagerAdapter() as? ShelfPagerAdapter)?.getItem(position)

    override fun setTitle(title: String?) {
        this.title = title
    }

    override fun setPrimaryActions(actions: Pair<String, View.OnClickListener>?) {
        // A null pair gives the right button an empty label and a null listener.
        this.setTextRightButton(actions?.first ?: "", listener = actions?.second)
    }

    override fun setSecondaryActions(actions: Pair<String, View.OnClickListener>?) {
        this.setTextLeftButton(actions?.first ?: "", listener = actions?.second)
    }

    override fun setFilterEnabled(enabled: Boolean) {
        this.setPagingEnabled(enabled)
    }

    override fun setHeaderVisible(visible: Boolean) {
        this.setAppBarScrollEnabled(visible)
    }

    override fun setFooterVisible(visible: Boolean) {
        this.setFooterVisible2(visible)
    }

    override fun setupViews() {
        // Missing arguments fall back to tab 0, and getInt also returns 0 when the key is absent.
        setTabIndex(arguments?.getInt("tabSection") ?: 0)
        selectedTab.set(ShelfPagerAdapter.tabNames()[getInitialPosition()])
        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // The right button is shown only while the pager is idle, and hidden while it is
                // dragged or settling.
                setRightButtonVisible(state == ViewPager.SCROLL_STATE_IDLE)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                setTabIndex(position)
                selectedTab.set(ShelfPagerAdapter.tabNames()[getInitialPosition()])
            }
        })
    }

    override fun bindListeners() {
        setPagerAdapter(ShelfPagerAdapter(childFragmentManager))
        setTabHeight(ResourceUtils.getDimension(R.dimen.detail_tablayout_height).toInt())
        setIndicatorFullWidth(false)
        setTabMode(0)
    }
}
