/*
 * Hosts a tabbed pager and picks one of two fixed tab sets by a feature flag. Each tab is a
 * TabItem that names its TabType, reads its title from resources and builds its page, either a
 * native fragment or a logged-in web view whose address comes from buildPageUrl. onBindingCreated
 * wires the pager, the tab strip and a shared action button, routes that button's clicks by the
 * current tab's type, and registers on the event bus; onDestroyView undoes the registration.
 * onAction passes the call on to the current child page when that page is an ActionListener.
 */
package app.calbevan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.CalbeVanBinding
import app.access.ServiceLocator
import app.event.FeatureFlags
import app.event.ResourceUtils
import app.event.NullSafeUtils
import app.renvevio.RenveVioFragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.DataBindingFragment
import com.dorvoza.readawrite.ui.mywriting.myauthor.MyAuthorFragment
import com.dorvoza.readawrite.ui.webview.WebViewFragment
import helper.BundleHelper
import eventbus.EventBus
import common.ResourceHelper
import shared.WritingActions
import home.ActionListener
import tabs.TabItem
import tabs.TabPagerAdapter
import paging.PagingControl

class CalbeVanFragment :
    DataBindingFragment<CalbeVanBinding>(),
    PagingControl,
    WritingActions,
    ActionListener {

    companion object companion {
        /**
         * Starts the fragment with an empty argument bundle, so arguments is non-null from
         * creation.
         */
        fun newInstance() =
            CalbeVanFragment().apply { arguments = Bundle() }
    }

    override fun getLayoutId() = R.layout.fragment_my_writing_main

    /**
     * Evaluated once, on first use in onBindingCreated, so the flag is read once per fragment
     * instance and only the chosen list is ever built; a later flag change does not switch the
     * tabs of an existing fragment.
     */
    private val tabs by lazy { if (FeatureFlags.useReportTabs()) reportTabs else novelTabs }

    /**
     * Five tabs: two native pages and three web pages; each web tab keeps the host fragment only
     * so it can call its private buildPageUrl.
     */
    private object NovelTabs {
        class RenveVioTab : TabItem {
            override val type = TabType.MY_NOVEL
            /**
             * A getter rather than a stored value, so the string is looked up again on each read;
             * the same holds for every tab title here.
             */
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_article)

            /**
             * Builds a new fragment on every call.
             */
            override fun createFragment(): Fragment = RenveVioFragment.newInstance(null)
        }

        class AnalyticsAndSalesReportTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.ANALYTICS_AND_SALES_REPORT
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_analytic)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("article_analytic", token, theme)
                )
        }

        /**
         * MyAuthorTab exists only in this set, so the MY_AUTHOR branches in the click handler can
         * match only when the novel tabs are in use.
         */
        class MyAuthorTab : TabItem {
            override val type = TabType.MY_AUTHOR
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_author)

            override fun createFragment(): Fragment =
                MyAuthorFragment.newInstance()
        }

        class PayoutTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.PAYOUT
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_agreement)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("agreement_of_payment", token, theme)
                )
        }

        class DonateTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.DONATE
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_donate)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("donation", token, theme)
                )
        }
    }

    /**
     * Four tabs; AnalyticsTab reuses the article_analytic action of the combined novel tab, while
     * the sales and payout pages get their own actions.
     */
    private object ReportTabs {
        class RenveVioTab : TabItem {
            override val type = TabType.MY_NOVEL
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_article)

            override fun createFragment(): Fragment = RenveVioFragment.newInstance(null)
        }

        class AnalyticsTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.ANALYTICS
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_statistics)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("article_analytic", token, theme)
                )
        }

        class SalesReportTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.SALES_REPORT
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_report)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("sale_reports", token, theme)
                )
        }

        class PayoutReportTab(
            private val fragment: CalbeVanFragment,
            private val token: String?,
            private val theme: String
        ) : TabItem {
            override val type = TabType.PAYOUT
            override val title: String
                get() = ResourceUtils.getString(R.string.my_novel_payment)

            override fun createFragment(): Fragment =
                WebViewFragment.newLoginInstance(
                    fragment.buildPageUrl("main_payment_report", token, theme)
                )
        }
    }

    /**
     * Token and theme are read once, when the list is first built, and every web tab shares them,
     * so a later login or theme change shows only in a new fragment; context must already be
     * attached at that point.
     */
    private val novelTabs by lazy {
        val token = ServiceLocator.getInstance().getToken()
        val theme = ResourceHelper.getThemeMode(context)
        listOf(
            NovelTabs.RenveVioTab(),
            NovelTabs.AnalyticsAndSalesReportTab(
                this,
                token,
                theme
            ),
            NovelTabs.MyAuthorTab(),
            NovelTabs.PayoutTab(
                this,
                token,
                theme
            ),
            NovelTabs.DonateTab(
                this,
                token,
                theme
            )
        )
    }

    /**
     * Same shape as novelTabs, with the same one-time read of token and theme.
     */
    private val reportTabs by lazy {
        val token = ServiceLocator.getInstance().getToken()
        val theme = ResourceHelper.getThemeMode(context)
        listOf(
            ReportTabs.RenveVioTab(),
            ReportTabs.AnalyticsTab(
                this,
                token,
                theme
            ),
            ReportTabs.SalesReportTab(
                this,
                token,
                theme
            ),
            ReportTabs.PayoutReportTab(
                this,
                token,
                theme
            )
        )
    }

    /**
     * Does nothing once the view is gone, because bindingOrNull then yields null.
     */
    override fun setPagingEnabled(enabled: Boolean) {
        bindingOrNull()?.viewPager?.setPagingEnabled(enabled)
    }

    override fun onBindingCreated(binding: CalbeVanBinding, savedInstanceState: Bundle?) {
        binding.setHandler(this)

        // Sets the starting button state from login status; after that, onPageSelected sets it
        // from the tab type alone.
        if (ServiceLocator.getInstance().isLoggedIn()) {
            binding.secondaryView.visibility = View.GONE
            binding.actionButton.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
            binding.secondaryView.visibility = View.VISIBLE
        }

        binding.actionButton.setOnClickListener {
            // Routes by the current page's tab: in the report set, for example, page 2 is
            // SalesReportTab with type SALES_REPORT, so it falls to the else branch; the native
            // cases look the child up by class and do nothing when none is found.
            when (tabs[binding.viewPager.currentItem].type) {
                TabType.MY_NOVEL -> findRenveVioFragment()?.let { it.onActionButtonClick() }
                TabType.MY_AUTHOR -> findMyAuthorFragment()?.let { it.onActionButtonClick() }
                else -> NullSafeUtils.getInstance().notifyAction()
            }
        }

        binding.viewPager.run {
            // Keeps every page's fragment alive, so the find helpers can locate RenveVioFragment
            // and MyAuthorFragment whatever page is showing.
            offscreenPageLimit = tabs.size
            adapter = TabPagerAdapter(childFragmentManager, tabs)
            addOnPageChangeListener(PageChangeListener(binding, this@CalbeVanFragment))
        }

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Paired with the unregister in onDestroyView, so the registration follows the view's
        // lifetime rather than the fragment's.
        EventBus.register(this)
    }

    // Shows the action button only on tabs that handle it
    private class PageChangeListener(
        private val binding: CalbeVanBinding,
        private val fragment: CalbeVanFragment
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            // position indexes tabs directly, so this depends on the pager showing the pages in
            // list order.
            binding.actionButton.visibility = when (fragment.tabs[position].type) {
                TabType.MY_NOVEL,
                TabType.MY_AUTHOR -> View.VISIBLE
                else -> View.GONE
            }
        }

        override fun onPageScrollStateChanged(state: Int) = Unit
    }

    override fun trackMyWritingScreen() {
        ResourceUtils.trackScreen(context, "my writing")
    }

    override fun onDestroyView() {
        // Unregisters before the base teardown, so the bus stops reaching this fragment as its
        // view is destroyed.
        EventBus.unregister(this)
        super.onDestroyView()
    }

    private fun findRenveVioFragment(): RenveVioFragment? {
        // Returns the first fragment of this class in the manager BundleHelper gives, or null when
        // there is no manager or no match.
        return BundleHelper.findFragmentManager(this)?.fragments?.firstOrNull { it is RenveVioFragment } as? RenveVioFragment
    }

    private fun findMyAuthorFragment(): MyAuthorFragment? {
        return BundleHelper.findFragmentManager(this)?.fragments?.firstOrNull { it is MyAuthorFragment } as? MyAuthorFragment
    }

    /**
     * Only action, token and read_mode change between calls; for example, action "donation" puts
     * action=donation and the current theme mode into the query, and every other parameter stays
     * fixed.
     */
    private fun buildPageUrl(action: String, authToken: String?, theme: String): String =
        "https://www.webnovel-site.example/?action=$action&token=$authToken&app_platform=AND&app_ver=2.530&read_mode=$theme&outdex=1&notab=1"

    override fun onAction() {
        // Each step returns quietly when its input is missing: no view, no binding, or no fragment
        // at the pager's index.
        if (view == null) return
        val currentItem = bindingOrNull()?.viewPager?.currentItem ?: return
        // Takes the fragment at the same index as the current page in the manager's list, so page
        // 1 picks the second listed fragment.
        val fragmentItem = BundleHelper.findFragmentManager(this)
            ?.fragments?.let { fragments ->
                fragments.getOrNull(currentItem)
            } ?: return
        // Only pages that implement ActionListener get the call.
        if (fragmentItem is ActionListener) fragmentItem.onAction()
    }
}
