/*
 * Sets out the contract for the sub group screen. It combines banner, state, filter,
 * setting-change, menu, select, history, store, click, scroll and refresh listeners with the
 * presenter and refreshable adapter roles. Groups are observed per ItemType, and item positions
 * and scrolling are likewise keyed by category.
 */
package ui.groupselect

import androidx.lifecycle.MutableLiveData
import app.myhistory.HistoryListener
import banner.BannerListener
import callbacks.ClickListener
import callbacks.RefreshListener
import callbacks.ScrollListener
import callbacks.ViewStateListener
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.ui.store.StoreListener
import base.RefreshableAdapter
import common.StateListener
import app.search.ViewModelEvent
import feed.ItemType
import app.homebase.Presenter
import filter.FilterListener
import interaction.MenuListener
import interaction.SelectListener
import app.list.ItemViewModelBase
import app.list.ListItem

interface SubGroupView: BannerListener, StateListener, ViewStateListener, ViewModelEvent, FilterListener, ISettingManager.OnSavingModeChangedListener,
    ISettingManager.OnShowAllCoverChangedListener, ISettingManager.OnTextSizeChangedListener, RefreshableAdapter, MenuListener, SelectListener, HistoryListener, Presenter,
    StoreListener, ClickListener, ScrollListener, RefreshListener {

    /**
     * The return type is a MutableLiveData, so a caller holding it can both observe and post group
     * lists for that category.
     */
    fun observeGroups(category: ItemType): MutableLiveData<List<ItemViewModelBase>>

    fun showPublisher(publisherPageView: PublisherPageView)

    fun setLoadingVisible(boolean: Boolean)

    fun refresh()
    fun scrollToCategory(category: ItemType, id: Int)

    fun getItemPosition(item: ListItem,  category: ItemType) : Int


    fun onDestroyView()

    fun onCategoryChanged(category: ItemType)
}
