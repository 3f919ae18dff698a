package search

import androidx.databinding.ObservableField
import app.access.ServiceLocator
import app.list.ListItem
import app.search.CategoryItemViewModel
import app.search.SearchControlView
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SearchCategoryData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.SearchCategoryRequest
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Presenter of the search filter sheet (SearchFilterFragment): the switches and the reset and
 * done buttons go to the view, and the category row loads the categories from the web API and
 * shows them as a list to pick from. It is also the host of the category rows.
 */
class StoreFilterPresenter {

    private var view: SearchControlView? = null

    /** The category picked last; the category rows mark themselves selected from it. */
    val selectedCategory = ObservableField<Category>()

    private var categoryCall: Call<ResponseBody<SearchCategoryData>>? = null

    fun attachView(view: SearchControlView) {
        this.view = view
    }

    /** Drops the view and cancels a category load still running. */
    fun detachView() {
        categoryCall?.cancel()
        categoryCall = null
        view = null
    }

    fun onFreeOnlyChanged(checked: Boolean) {
        view?.setFreeOnly(checked)
    }

    fun onCompletedOnlyChanged(checked: Boolean) {
        view?.setCompletedOnly(checked)
    }

    fun onExclusiveOnlyChanged(checked: Boolean) {
        view?.setExclusiveOnly(checked)
    }

    fun onResetClick() {
        selectedCategory.set(null)
        view?.resetFilters()
    }

    fun onDoneClick() {
        view?.dismissSheet()
    }

    /**
     * Loads every category (no keyword) and shows them, an "all categories" entry (id -1) first.
     * A load already running is not started again.
     */
    fun onCategoryClick() {
        if (categoryCall != null) return
        val call = ServiceLocator.getWebServiceManager().getArticleApi().searchCategory(SearchCategoryRequest())
        categoryCall = call
        view?.setContentVisible(false)
        call.enqueue(object : Callback<ResponseBody<SearchCategoryData>> {
            override fun onResponse(
                call: Call<ResponseBody<SearchCategoryData>>,
                response: Response<ResponseBody<SearchCategoryData>>
            ) {
                categoryCall = null
                val current = view ?: return
                current.setContentVisible(true)
                val body = response.body()
                val status = body?.status
                if (!response.isSuccessful || body == null || (status != null && !status.isSuccess)) {
                    current.showError(status?.description ?: "HTTP ${response.code()}")
                    return
                }
                val categories = (body.data?.categoryList ?: emptyList()).map { Category(it) }
                current.showCategoryList(toItems(categories))
            }

            override fun onFailure(call: Call<ResponseBody<SearchCategoryData>>, t: Throwable) {
                categoryCall = null
                if (call.isCanceled) return
                view?.setContentVisible(true)
                view?.showError(t.message ?: t.toString())
            }
        })
    }

    /** A category row was picked. */
    fun onCategorySelected(category: Category) {
        selectedCategory.set(category)
        view?.onCategorySelected(category)
    }

    /** A category row was picked, as the rows report it. */
    fun onCategoryItemClick(item: CategoryItemViewModel) {
        onCategorySelected(item.category)
    }

    private fun toItems(categories: List<Category>): List<ListItem> {
        val all = Category(-1, "ทั้งหมด", com.dorvoza.readawrite.business.articles.model.ArticleSpecies.ALL, "")
        return (listOf(all) + categories).map { CategoryItemViewModel(it, selectedCategory) }
    }
}
