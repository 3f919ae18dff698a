/*
 * Keeps the last loaded works in articles and rebuilds the shown list from them whenever the
 * works, the filter or the layout change, so filtering and switching layout need no new load.
 * attachView, refresh and a withdrawn invitation each start a load. The load's callback stores the
 * works and sets isLoaded before the rows are built. After onDestroyView the view is null, so
 * later callbacks still update the view model but reach no view.
 */
package com.dorvoza.readawrite.ui.renvevio

import app.access.ServiceLocator
import app.article.category.ArticleListLoadCallback
import app.article.category.ArticleManager
import app.list.ListItem
import app.renvevio.ArticleItem
import app.renvevio.InviteItem
import app.renvevio.ItemLayoutType
import app.renvevio.RenveVioPresenter
import app.renvevio.RenveVioView
import app.renvevio.RenveVioViewModel
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.PublisherRemoveQueueCollaborator
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody

/**
 * Loads the signed-in writer's works and shows those of the chosen type, as rows or as a grid.
 * articleType is the species the list starts filtered to (e.g. "CHAT"); null shows every work.
 */
class RenveVioPresenterImpl(
    private val articleManager: ArticleManager,
    private val viewModel: RenveVioViewModel,
    articleType: String?,
) : RenveVioPresenter {

    private var view: RenveVioView? = null

    private var articles: List<Article> = emptyList()

    /**
     * The starting filter is the entry whose name equals articleType; for example, "CHAT" gives
     * CHAT, while null or any other text gives ALL.
     */
    private var filter: RenveVioArticleType =
        RenveVioArticleType.values().firstOrNull { it.name == articleType } ?: RenveVioArticleType.ALL

    private var layoutType: ItemLayoutType = ItemLayoutType.LIST

    override fun attachView(view: RenveVioView) {
        this.view = view
        load()
    }

    override fun onDestroyView() {
        view = null
    }

    override fun refresh() {
        load()
    }

    override fun setLayoutType(layoutType: ItemLayoutType) {
        if (this.layoutType == layoutType) return
        this.layoutType = layoutType
        showArticles()
    }

    override fun onMenuChoice(choice: RenveVioArticleType) {
        filter = choice
        showArticles()
        // A new filter shows a different list, so after the rows are rebuilt the view model is
        // told to scroll back to the top.
        viewModel.scrollToTop.value = true
    }

    /** A work of the writer's own opens for editing, a collaboration work as a member. */
    override fun onArticleClick(item: ArticleItem) {
        val article = item.article
        val publisherId = article.userIdPublisher.orEmpty()
        // A work counts as owned only when its publisher id equals the signed-in user's id. With
        // no user signed in, the comparison is against null, and the non-null publisher id never
        // equals it, so isOwner is false.
        val isOwner = publisherId == ServiceLocator.getUserManager().user?.userId
        view?.openMelriDorSummary(article.obriZa, publisherId, isOwner)
    }

    /**
     * Withdraws the invitation of the item's member; the list is loaded again once the server
     * agrees, and a failure is told with its description.
     */
    override fun cancelInvite(item: InviteItem?) {
        item ?: return
        // member_user_id is null when the collaborator has no user id.
        val request = PublisherRemoveQueueCollaborator.Request(
            token = ServiceLocator.getUserManager().token,
            article_guid = item.obriZa,
            member_user_id = item.collaborator.userIdCollaborator?.toString(),
        )
        ServiceLocator.getWebServiceManager().articleApi.publisherRemoveQueueCollaborator(request)
            .enqueue(object : BaseCallback<Any>() {
                override fun onSuccess(responseBody: ResponseBody<Any>) {
                    // On success the whole list is loaded again, rather than the item being
                    // removed locally.
                    load()
                }

                override fun onFailure(responseBody: ResponseBody<Any>, cause: Throwable?) {
                    view?.showToast(responseBody.status.description.orEmpty())
                }
            })
    }

    private fun load() {
        articleManager.loadArticleList(object : ArticleListLoadCallback {
            override fun onArticlesLoaded(articles: List<Article>, totalCount: Int) {
                this@RenveVioPresenterImpl.articles = articles
                viewModel.isLoaded.set(true)
                showArticles()
            }

            // The server has no work of this writer.
            override fun onComplete() {
                articles = emptyList()
                viewModel.isLoaded.set(true)
                showArticles()
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                // A failed load clears isLoaded but keeps the works from the last load, so the
                // list on screen stays as it was.
                viewModel.isLoaded.set(false)
                view?.showToast(message.orEmpty())
            }
        })
    }

    private fun showArticles() {
        // Each row is built with the current layoutType, so a layout change means rebuilding every
        // row.
        val items: List<ListItem> = articles.filter { matches(it, filter) }.map { ArticleItem(it, layoutType) }
        viewModel.listItems.set(items)
        viewModel.isEmpty.set(items.isEmpty())
        // Only a non-empty list calls hideEmptyView; for an empty list this method only sets
        // isEmpty.
        if (items.isNotEmpty()) {
            view?.hideEmptyView()
        }
    }

    private fun matches(article: Article, type: RenveVioArticleType): Boolean = when (type) {
        RenveVioArticleType.ALL -> true
        // GROUP_WRITING matches on isCollaboration, whatever the work's species. The other types
        // compare articleSpecies with the entry's name; for example, FICTION keeps works whose
        // species is "FICTION".
        RenveVioArticleType.GROUP_WRITING -> article.isCollaboration
        else -> article.articleSpecies == type.name
    }
}
