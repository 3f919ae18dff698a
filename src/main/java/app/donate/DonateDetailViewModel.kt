/*
 * Backs a donation detail view with observable fields that data binding can watch. bindDetail
 * copies the name, detail, type text and formatted first-published date from a DonateItemDetail
 * and keeps that object. The four setters only flip the loading, empty, expanded and selected
 * flags, and each can be called in any order.
 */
package app.donate

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.articles.model.DonateItemDetail

class DonateDetailViewModel constructor(
    val title: String?,
    val itemId: Int?
) {
    val name = ObservableField("")
    val detail = ObservableField("")
    val type = ObservableField<String>()
    val publishedDate = ObservableField<String>()
    /**
     * Starts true while the other three flags start false, so the detail shows expanded until
     * setExpanded(false) is called.
     */
    val expanded = ObservableBoolean(true)
    val selected = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val empty = ObservableBoolean(false)

    /**
     * Only bindDetail sets this, so it stays null until the first bind.
     */
    private var donateItemDetail: DonateItemDetail? = null

    fun bindDetail(donateItemDetail: DonateItemDetail) {
        this.name.set(donateItemDetail.donateName)
        this.detail.set(donateItemDetail.donateDetail)
        this.type.set(donateItemDetail.mapTypeToString())
        this.publishedDate.set(donateItemDetail.firstPublishedDateFormatted())

        this.donateItemDetail = donateItemDetail
    }

    fun setLoading(loading: Boolean) {
        this.loading.set(loading)
    }

    fun setEmpty(empty: Boolean) {
        this.empty.set(empty)
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded.set(expanded)
    }

    fun setSelected(selected: Boolean) {
        this.selected.set(selected)
    }
}
