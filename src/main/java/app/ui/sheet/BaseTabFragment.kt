/*
 * A base fragment for a titled screen of view-pager tabs, with optional left and right header
 * buttons and a footer. onCreateView inflates the layout and calls bindListeners, then setupViews.
 * Only after that does it read pagerAdapter, tabHeight, indicatorFullWidth and tabMode, so
 * subclasses must call setPagerAdapter and the tab setters from those hooks or earlier. The tab
 * bar is linked to the pager, and the start page comes from getInitialPosition. The left header
 * button also decides whether the title or the subtitle shows, and onAction forwards to the
 * current page's fragment.
 */
package app.ui.sheet

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorvoza.readawrite.R
import app.binding.BindingAdapters
import common.ResourceHelper
import app.databinding.TabFragmentBinding
import app.event.ResourceUtils
import app.extensions.inflate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.dorvoza.readawrite.ui.view.TabLayoutWithBadge
import home.ActionListener
import home.fragmentStoreViewModel

abstract class BaseTabFragment: Fragment(), ActionListener {

    /**
     * Accessed only through getPresenter, which reads its value.
     */
    private val presenterLazy = fragmentStoreViewModel()

    /**
     * Set in onCreateView; until then setTabBadge does nothing.
     */
    private var tabLayout: TabLayoutWithBadge? = null
    private var pagerAdapter: FragmentStatePagerAdapter? = null
    private var binding: TabFragmentBinding? = null

    /**
     * Applied to the tab bar only when positive; 0 keeps the layout's own height.
     */
    private var tabHeight: Int = 0
    private var indicatorFullWidth: Boolean = true
    private var tabMode: Int = TabLayout.MODE_FIXED


    /** Subclass MUST override these **/

    abstract fun getSubtitle(): String

    abstract fun setupViews()

    abstract fun bindListeners()

    abstract fun createFragment(position: Int): Fragment?

    abstract fun getTitle(): String

    abstract fun getInitialPosition(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate(R.layout.fragment_base_tab_layout_with_title, container)

        bindListeners()

        setupViews()

        binding?.apply {

            subtitleText?.text = getSubtitle()

            viewPager?.apply {
                adapter = pagerAdapter
                // Keeps every page alive off screen. With three pages the limit is 3, and with no
                // adapter it is 0.
                offscreenPageLimit = adapter?.count ?: 0
                // Set after the adapter is attached, so the position refers to one of its pages.
                currentItem = getInitialPosition()
            }

            tabLayout = tabBar
            tabLayout?.also {
                binding?.let { binding ->
                    it.setupWithViewPager(binding.viewPager)
                }
                // Whenever the tab bar reports a reset, it switches to scrollable mode, whatever
                // tabMode was applied below.
                it.setResetListener(object: ResetListener {
                    override fun reset() {
                        it.setTabMode(TabLayout.MODE_SCROLLABLE)
                    }
                })

                if (tabHeight > 0) {
                    val params = it.layoutParams
                    params.height = tabHeight
                    it.layoutParams = params
                }
                it.setTabIndicatorFullWidth(indicatorFullWidth)
                it.setTabMode(tabMode)
            }

        }

        return binding?.root
    }

    /* Left & Right buttons */

    fun setTextLeftButton(buttonName: String, drawable: Drawable? = null, listener: View.OnClickListener? = null) {
        // The text shows only when buttonName is non-empty; an empty string hides it.
        binding?.leftText?.also {
            it.text = buttonName

            if (buttonName.isNotEmpty()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // The icon shows only when a non-null drawable was set; passing null hides it.
        binding?.leftIcon?.also {
            it.setImageDrawable(drawable)

            if (it.drawable != null) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        binding?.leftButton?.setOnClickListener(listener)

        // Recomputes the button's visibility and the title from the text and icon states just set.
        updateLeftButtonVisibility()
    }

    fun setTextRightButton(buttonName: String, drawable: Drawable? = null, listener: View.OnClickListener? = null) {
        binding?.rightText?.also {
            it.text = buttonName

            if (buttonName.isNotEmpty()) {
                it.visibility = View.VISIBLE

                // Text equal to that string resource is drawn in warmGrey; any other text uses the
                // theme's teal colour.
                if (buttonName == ResourceUtils.getString(2131886122)) {
                    it.setTextColor(ResourceUtils.getColor(R.color.warmGrey))
                } else {
                    it.setTextColor(ResourceHelper.getThemeColor(R.attr.teal))
                }
            } else {
                it.visibility = View.GONE
            }
        }

        binding?.rightIcon?.also {
            it.setImageDrawable(drawable)

            if (it.drawable != null) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        binding?.rightButton?.setOnClickListener(listener)

        // Unlike the left side, this does not change the title or the subtitle.
        updateRightButtonVisibility()

    }

    private fun updateLeftButtonVisibility() {
        // VISIBLE if the text or the icon is visible, otherwise GONE. For example, empty text with
        // a drawable still shows the button.
        val leftButtonVisibility = binding?.leftText?.takeIf { it.isVisible }?.visibility
            ?: binding?.leftIcon?.takeIf { it.isVisible }?.visibility
            ?: View.GONE

        binding?.leftButton?.visibility = leftButtonVisibility

        updateTitleVisibility()
    }

    private fun updateRightButtonVisibility() {
        binding?.rightButton?.also {
            val shouldShow =
                binding?.rightText?.isVisible ?: false ||
                binding?.rightIcon?.isVisible ?: false

            it.isVisible = shouldShow
        }
    }

    /**
     * Refreshes the title text from getTitle on every call, so a changed title shows on the next
     * left-button update.
     */
    private fun updateTitleVisibility() {
        binding?.titleText?.also {
            it.text = getTitle()

            val shouldHideTitle =
                binding?.leftText?.isVisible ?: false ||
                binding?.leftIcon?.isVisible ?: false

            // When the left side shows text or an icon, the title is shown and the subtitle
            // hidden; otherwise the subtitle shows in its place.
            if (shouldHideTitle) {
                it.isVisible = true
                binding?.subtitleText?.isVisible = false
            } else {
                it.isVisible = false
                binding?.subtitleText?.isVisible = true
            }
        }
    }

    /* Others */

    protected fun setPagerAdapter(adapter: FragmentStatePagerAdapter?) {
        pagerAdapter = adapter
    }

    fun setTabBadge(position: Int, count: Int) {
        tabLayout?.setBadgeCount(position, count)
    }

    fun setRightButtonVisible(visible: Boolean) {
        BindingAdapters.setVisible(binding?.rightButton, visible)
    }

    fun setFooterVisible2(visible: Boolean) {
        binding?.footer?.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        binding?.viewPager?.addOnPageChangeListener(listener)
    }
    
    fun setAppBarScrollEnabled(enabled: Boolean) {
        val appBar = binding?.toolbar
        // The toolbar's params get new scroll flags and are assigned back, so the change takes
        // effect.
        val params: AppBarLayout.LayoutParams = appBar?.layoutParams as AppBarLayout.LayoutParams
        // Enabled, the bar scrolls away, comes back as soon as scrolling reverses, and snaps fully
        // in or out. Disabled, it still scrolls but exits only until collapsed.
        val flags = when (enabled) {
            true -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            false -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        params.scrollFlags = flags
        appBar?.layoutParams = params
    }

    /**
     * These three setters are read only in onCreateView, so they take effect only if called before
     * the view is built.
     */
    fun setIndicatorFullWidth(value: Boolean) {
        indicatorFullWidth = value
    }

    fun setTabMode(value: Int) {
        tabMode = value
    }

    fun setTabHeight(value: Int) {
        tabHeight = value
    }

    fun getCurrentTabIndex(): Int {
        // Returns 0 when no view exists.
        return binding?.viewPager?.currentItem ?: 0
    }

    protected fun getPresenter() = presenterLazy.value

    protected fun getPagerAdapter() = pagerAdapter

    fun setPagingEnabled(enabled: Boolean) {
        binding?.viewPager?.setPagingEnabled(enabled)
    }

    override fun onAction() {
        // If view is created but not
        // onDestroyView yet

        view?.apply {
            // Forwards only while the view exists. The adapter's fragment for the current page
            // gets onAction only if it implements ActionListener.
            binding?.viewPager?.apply {
                // For a FragmentStatePagerAdapter, instantiateItem returns the fragment it already
                // holds for this page, if there is one.
                val fragment = adapter?.instantiateItem(this, currentItem)
                if (fragment != null && fragment is ActionListener) {
                    fragment.onAction()
                }
            }
        }
    }

}
