/*
 * Gathers the listener interfaces ContentFragment needs into one presenter contract. The fragment
 * creates the presenter, gives it the view through attachView, calls refresh on a swipe and calls
 * onDestroyView when its view goes away.
 */
package app.feed

import banner.BannerListener
import com.dorvoza.readawrite.business.setting.ISettingManager
import app.core.ArticleListener
import app.core.ArticleViewModel
import app.core.ErrorListener
import app.core.LoadingListener
import app.myhistory.MyHistoryListener
import app.homebase.Presenter
import app.state.StateChangeListener
import feed.ItemType

interface ContentPresenter :
    BannerListener,
    LoadingListener,
    ErrorListener,
    StateChangeListener,
    ISettingManager.OnSavingModeChangedListener,
    ISettingManager.OnShowAllCoverChangedListener,
    ISettingManager.OnTextSizeChangedListener,
    ArticleListener,
    MyHistoryListener,
    Presenter,
    ArticleViewModel {

    fun refresh()

    fun onDestroyView()

    /**
     * ContentFragment calls this last in setupViews, after the adapter and binding already hold
     * the presenter.
     */
    fun attachView(view: ContentView)

    /**
     * A tapped row header reloads that row, as a tap on its type does.
     */
    override fun onItemClick(type: ItemType) = onTypeClick(type)

}
