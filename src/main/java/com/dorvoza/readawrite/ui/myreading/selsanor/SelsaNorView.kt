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
    fun onShowListItemToggled(isShowListItem: ObservableBoolean)

    fun showEmptyState()

    /** The header's change-log label: opens the species and change-log options. */
    fun onLogTypeClick()

    fun showMoreMenu(obriZa: String?)

    /** An option row was chosen: a sort order when [isSortItem], else a change-log filter. */
    fun onOptionSelected(optionName: String, isSortItem: Boolean)

    /** The header's sort label: opens the sort orders. */
    fun onSortTypeClick()

    /** Removes the confirmed articles from the shelf. */
    fun removeArticlesFromShelf(articleList: List<Article>)

    fun onItemLongClick(item: ArticleListItem): Boolean

    fun onItemClick(item: ArticleListItem)

    fun onRecentReadingClick(item: ArticleListItem)

    /** Asks to confirm removing the selected articles from the shelf. */
    fun confirmRemoveSelected()

    fun onScrolledToEnd()

    fun onBackPressed(): Boolean

    /** Puts the shelf header back and loads the shelf again. */
    fun resetShelf()

    /** Shows the user's lists to add the selection to. */
    fun addSelectedToList()

    /** Opens the screen for a new list. */
    fun onAddClick()

    fun onLogout()

    fun onMoreMenuChoice(choice: SelsaNorPresenter.ArticleMoreMenu)

    /** A sheet's choice is a more-menu choice. */
    override fun onChoiceSelected(choice: SelsaNorPresenter.ArticleMoreMenu) = onMoreMenuChoice(choice)
}
