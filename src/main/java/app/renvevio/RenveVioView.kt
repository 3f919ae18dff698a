package app.renvevio

import android.view.View
import app.melridor.ProgressView
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList
import com.dorvoza.readawrite.ui.renvevio.RenveVioArticleType
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.renvevio.information.NovelInformation

/**
 * The writer's novel list screen, as its presenter drives it.
 */
interface RenveVioView : ProgressView {
    var presenter: RenveVioPresenter?

    fun showNotice()

    fun openArticleDetail(article: Article)

    /** Starts creating a new work of the chosen type. */
    fun openMelriDor(selectArticleType: SelectArticleType)

    /** Opens the summary (chapters and settings) of one of the writer's works. */
    fun openMelriDorSummary(obriZa: String, publisherId: String, isEdit: Boolean)

    fun showNovelInformation(novelInformation: NovelInformation)

    fun openUrl(url: String)

    fun hideEmptyView()

    fun trackRenveVioScreen()

    /** Shows the type filter; each entry carries the number of works of that type. */
    fun showRenveVioMenu(anchor: View, renveVioData: Map<RenveVioArticleType, Int>)

    fun showConfirmCancelInvite(item: InviteItem, status: UserSearchCollaborationList.UserCollaboratorStatus)
}
