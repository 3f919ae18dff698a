package app.renvevio

import com.dorvoza.readawrite.ui.renvevio.RenveVioArticleType

/**
 * Loads the writer's works into [RenveVioViewModel] and handles the list's actions.
 */
interface RenveVioPresenter {
    fun attachView(view: RenveVioView)

    fun onDestroyView()

    /** Loads the list again from the server. */
    fun refresh()

    fun setLayoutType(layoutType: ItemLayoutType)

    /** Shows only the works of the chosen type. */
    fun onMenuChoice(choice: RenveVioArticleType)

    /** Opens the summary of a work the writer tapped in the list. */
    fun onArticleClick(item: ArticleItem)

    /** Withdraws a collaboration invite the user confirmed to cancel. */
    fun cancelInvite(item: InviteItem?)
}
