package com.dorvoza.readawrite.ui.myreading.selsanor

import androidx.databinding.ObservableBoolean
import shelf.item.ArticleListItem
import base.RefreshableAdapter
import com.dorvoza.readawrite.business.articles.model.Article
import app.articlelist.ListPageView
import app.articlelist.SpeciesToggleBinder
import mylist.MyListPresenter
import sort.SortChoiceCallback

/**
 * View for the shelf screen. Implementers must also satisfy the list-page, species toggle,
 * refresh, sort-choice and MyListPresenter contracts. Sort choices are typed by
 * SelsaNorPresenter.ArticleMoreMenu.
 */
interface SelsaNorView :
    ListPageView,
    SpeciesToggleBinder,
    RefreshableAdapter,
    SortChoiceCallback<SelsaNorPresenter.ArticleMoreMenu>,
    MyListPresenter {
    override fun onRefresh()
    fun setSelectAllState(selectAll: ObservableBoolean)

    fun showEmptyState()

    fun refreshList()

    fun showMessage(msg: String)

    fun updateStatus(guid: String, isFree: Boolean)

    fun hideProgress()

    fun showArticles(items: List<Article>)

    fun isArticleSelectable(article: ArticleListItem): Boolean

    fun showArticleDetail(articleItem: ArticleListItem)

    fun showArticleOptions(articleItem: ArticleListItem)

    fun onSelectionChanged()

    fun onDataLoaded()
}
