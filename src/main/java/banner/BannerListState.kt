/*
 * Holds observable visibility flags, error state and the banner view-model list for the banner
 * list cell. setBanners stores the list from BannerItemViewModel.copyList, marks hasBanners and
 * clears contentVisible. showContent instead resets hasBanners and sets refreshing. showError and
 * hideError flip contentVisible and errorVisible in opposite directions.
 */
package banner

import adapter.CommentStateViewModel
import app.list.ListItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.banner.BannerItemViewModel
import app.event.ResourceUtils

class BannerListState : ListItem {

    @JvmField val contentVisible = ObservableBoolean(true)
    @JvmField val progressVisible = ObservableBoolean()
    @JvmField val errorVisible = ObservableBoolean(false)
    val errorState = CommentStateViewModel(true, "")
    /**
     * A dimension resource id on large screens, otherwise 0 rather than a resource id.
     */
    val paddingRes = if (ResourceUtils.isLargeScreen()) R.dimen.home_banner_itemDecoration else 0
    @JvmField val banners = ObservableField<List<BannerItemViewModel>>(ArrayList());
    @JvmField var hasBanners = false
    @JvmField var hasError = false
    @JvmField var refreshing = false

    override val layoutId: Int get() = R.layout.home_banner_recycler_state_item_xiv

    /**
     * Every instance equals every other for diffing, so updates reach the view only through the
     * observable fields.
     */
    override fun areContentsTheSame(item: ListItem): Boolean = item is BannerListState

    override fun areItemsTheSame(item: ListItem): Boolean = item is BannerListState

    fun setBanners(banners: List<BannerItemViewModel>) {
        val copy = BannerItemViewModel.copyList(banners)
        this.banners.set(copy)
        hasBanners = true
        contentVisible.set(false)
    }

    fun showError(error: String?) {
        contentVisible.set(false)
        errorVisible.set(true)
        errorState.getErrorMessage().set(error)
    }

    fun showContent() {
        refreshing = true
        hasBanners = false
        contentVisible.set(true)
        errorVisible.set(false)
    }

    fun hideError() {
        contentVisible.set(true)
        errorVisible.set(false)
    }
}
