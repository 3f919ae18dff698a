/*
 * Holds the banner row's observable item list, loading flag and retry state. The show methods
 * replace the list and clear both loading and the retry error flag. showBannersWithError appends a
 * hidden RetryItem after the local banners. showRetry later reveals the first RetryItem and does
 * nothing if the list holds none, so it has an effect only after showBannersWithError.
 */
package banner

import adapter.CommentStateViewModel
import app.list.ListItem
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.R
import feed.ItemType

class BannerSection : ListItem {

    val items = ObservableField<List<ListItem>>(emptyList())
    private val state = ItemType.Kind.BANNER
    val loading = ObservableBoolean(true)
    val retry = CommentStateViewModel(true, "")

    override val layoutId: Int get() = R.layout.home_banner_xiv_view

    /**
     * Any two sections are equal for diffing; changes reach the view through the observable
     * fields.
     */
    override fun areContentsTheSame(item: ListItem): Boolean = item is BannerSection

    override fun areItemsTheSame(item: ListItem): Boolean = item is BannerSection

    fun showLoading() {
        loading.set(true)
        retry.getErrorVisible().set(false)
    }

    fun showBanners(banners: List<BannerItem>) {
        items.set(banners)
        loading.set(false)
        retry.getErrorVisible().set(false)
    }

    fun showBannersWithError(errorMessage: String, bannerLocalItems: List<BannerItem>) {
        items.set(ArrayList<ListItem>().apply {
            addAll(bannerLocalItems)
            add(RetryItem(false, errorMessage))
        })
        loading.set(false)
        retry.getErrorVisible().set(false)
    }

    fun showRetry() {
        items.get()?.let {
            (it.firstOrNull { item -> item is RetryItem } as? RetryItem)?.let { retryItem ->
                retryItem.visible.set(true)
            }
        }
    }
}
