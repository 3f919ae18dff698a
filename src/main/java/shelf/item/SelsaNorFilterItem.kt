/*
 * Header row of the shelf filter. It holds the current log filter and sort order, an option row
 * list for each, and observable label, icon and color fields the header layout binds.
 * `selectLogType` and `selectSortType` store the new type, update its label and mark as selected
 * the option whose display text equals that type's title string. Only `selectLogType` also
 * refreshes the filter icon and text color. A callback keeps the expand icon in step with
 * `expanded`, and in diffs any two headers count as the same item.
 */
package shelf.item

import app.list.ListItem
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.event.AppContextHolder
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.myreading.SpeciesSettingAdapterItem
import com.dorvoza.readawrite.ui.myreading.selsanor.LogSelsaNorType
import com.dorvoza.readawrite.ui.myreading.selsanor.SortSelsaNorType
import common.ResourceHelper

class SelsaNorFilterItem(
    var logSelsaNorType: LogSelsaNorType,
    var sortSelsaNorType: SortSelsaNorType,
    isExpanded: Boolean = true
) : ListItem {
    val logType: LogSelsaNorType get() = logSelsaNorType

    val sortType: SortSelsaNorType get() = sortSelsaNorType

    val speciesSettingItem = SpeciesSettingAdapterItem(ArticleSpecies.ALL)

    /**
     * The color is resolved from the theme attribute on each call rather than cached.
     */
    private fun getTextColor() = ResourceHelper.getAttrColor(R.attr.lightText)

    private fun updateExpandIcon(isExpanded: Boolean) {
        expandIcon.set(
            if (isExpanded) {
                ResourceHelper.getAttrDrawable(R.attr.expand_less_ic)
            } else {
                ResourceHelper.getAttrDrawable(R.attr.expand_more_ic)
            },
        )
    }

    /**
     * Recomputes the icon from the current log type and species, so it must run after either of
     * them changes.
     */
    fun refreshHeader(){
        filterIcon.set(resolveFilterIcon())
        headerTextColor.set(getTextColor())
    }

    /**
     * Options are matched by comparing localized strings, not type values. `speciesSettingItem` is
     * skipped, since `SelectableOptionItem` is final and it cannot be one.
     */
    fun selectLogType(logTypeSelect: LogSelsaNorType) {
        logSelsaNorType = logTypeSelect
        logTypeLabel.set(ResourceUtils.getString(logTypeSelect.stringId))
        logItems.forEach {
            if (it is SelectableOptionItem) {
                if (it.displayName == ResourceUtils.getString(logSelsaNorType.stringId)) {
                    it.selected.set(true)
                } else {
                    it.selected?.set(false)
                }
            }
        }
        refreshHeader()

    }

    fun selectSortType(sortTypeSelect: SortSelsaNorType) {
        sortSelsaNorType = sortTypeSelect
        // The label uses the description string, while option matching below uses the title
        // string, so the two texts may differ.
        sortTypeLabel.set(ResourceUtils.getString(sortSelsaNorType.getDescriptionRes()))
        sortItems.forEach {
            if (it is SelectableOptionItem) {
                if (it.displayName == ResourceUtils.getString(sortSelsaNorType.titleStringId)) {
                    it.selected.set(true)
                } else {
                    it.selected?.set(false)
                }
            }
        }
    }

    private fun resolveFilterIcon(): Drawable {
        // The plain icon appears only with no filtering, meaning `LOG_ALL_CHECK` and species
        // `ALL`. Any other combination shows the variant icon.
        return if (logSelsaNorType == LogSelsaNorType.LOG_ALL_CHECK && speciesSettingItem.species == ArticleSpecies.ALL) {
            ResourceHelper.getAttrDrawable(R.attr.selsanor_filter_icon)
        } else   {
            ResourceHelper.getAttrDrawable(R.attr.selsanor_filter_icon_allow_info)
        }
    }

    /**
     * This initializer can read `logSelsaNorType` because constructor properties are set before
     * body initializers run.
     */
    private val logTypeLabel = ObservableField(ResourceUtils.getString(logSelsaNorType.stringId))

    val headerTextColor = androidx.databinding.ObservableInt(getTextColor())

    private val sortTypeLabel = ObservableField(ResourceUtils.getString(sortSelsaNorType.getDescriptionRes()))
    fun getSortTypeLabel(): ObservableField<String> = sortTypeLabel

    val expanded = ObservableBoolean(isExpanded)

    val expandIcon = ObservableField<Drawable>()

    /**
     * This relies on `speciesSettingItem`, declared above, already being initialized when
     * `resolveFilterIcon` runs here.
     */
    val filterIcon = ObservableField(resolveFilterIcon())
    val titleText = ObservableField(ResourceUtils.getString(R.string.my_reading_select_log_check_label))

    /**
     * The list holds three entries and the first is null. Consumers must accept nulls, and
     * `selectSortType` passes over it through its type check.
     */
    val sortItems: List<ListItem?> = listOf(
        // the recent-activity option is created but kept out of the list as null
        SelectableOptionItem(
            ResourceUtils.getString(
                SortSelsaNorType.BY_RECENT_ACTIVITY.titleStringId,
            ),
            true,
            sortSelsaNorType == SortSelsaNorType.BY_RECENT_ACTIVITY,
        ).let { null },
        SelectableOptionItem(
            ResourceUtils.getString(
                SortSelsaNorType.BY_ADD_TO_SHELF.titleStringId,
            ),
            true,
            sortSelsaNorType == SortSelsaNorType.BY_ADD_TO_SHELF,
        ),
        SelectableOptionItem(
            ResourceUtils.getString(SortSelsaNorType.BY_EDIT_DATE.titleStringId),
            true,
            sortSelsaNorType == SortSelsaNorType.BY_EDIT_DATE,
        ),
    )

    /**
     * `speciesSettingItem` comes first, followed by the five log options, all created with
     * `isSelectable` false. The initial selection comes from the constructor's log type.
     */
    val logItems = listOf(
        speciesSettingItem,
        SelectableOptionItem(
            ResourceUtils.getString(LogSelsaNorType.LOG_ALL_CHECK.stringId),
            false,
            logSelsaNorType == LogSelsaNorType.LOG_ALL_CHECK,
        ),
        SelectableOptionItem(
            ResourceUtils.getString(LogSelsaNorType.LOG_NEW_CHECK.stringId),
            false,
            logSelsaNorType == LogSelsaNorType.LOG_NEW_CHECK,
        ),
        SelectableOptionItem(
            ResourceUtils.getString(LogSelsaNorType.LOG_UPDATE_CHECK.stringId),
            false,
            logSelsaNorType == LogSelsaNorType.LOG_UPDATE_CHECK,
        ),
        SelectableOptionItem(
            ResourceUtils.getString(LogSelsaNorType.LOG_ETC_CHECK.stringId),
            false,
            logSelsaNorType == LogSelsaNorType.LOG_ETC_CHECK,
        ),
        SelectableOptionItem(
            ResourceUtils.getString(LogSelsaNorType.LOG_END_CHECK.stringId),
            false,
            logSelsaNorType == LogSelsaNorType.LOG_END_CHECK,
        ),
    )

    private val backgroundDrawable = ContextCompat.getDrawable(
        AppContextHolder.getInstance().getContext(),
        R.drawable.bg_filter,
    )

    val isEnabled: Boolean = true

    /**
     * The init block comes after `expandIcon` is declared, so `updateExpandIcon` can set it at
     * startup.
     */
    init {
        updateExpandIcon(expanded.get())
        expanded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateExpandIcon((sender as ObservableBoolean).get())
            }
        })
    }

    /**
     * Any two filter headers are treated as the same row, because the list has only one header.
     */
    override fun areItemsTheSame(item: ListItem): Boolean {
        return item is SelsaNorFilterItem
    }

    /**
     * Only the two labels are compared, so changing the species or header colors alone does not
     * mark the header as changed.
     */
    override fun areContentsTheSame(item: ListItem): Boolean {
        if (item !is SelsaNorFilterItem) return false

        return this.logTypeLabel.get() == item.logTypeLabel.get() &&
            this.sortTypeLabel.get() == item.sortTypeLabel.get()
    }

    override fun getLayoutResource(): Int {
        return R.layout._com_dorvoza_bookshelf_header_view
    }
}
