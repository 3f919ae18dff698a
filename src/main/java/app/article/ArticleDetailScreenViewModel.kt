package app.article

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import adapter.CommentStateViewModel
import app.articleviewmodel.BlockArticleViewModel

/**
 * State of the article detail screen as its binding shows it: the article's own view model, the
 * reading progress, the comment list's state and the cover's geometry, plus the screen's
 * visibility and blocked-publisher state. The article's published flag and author name come from
 * the article's view model.
 *
 * @param article the article shown
 * @param progress the reading progress and header state
 * @param commentState the state row of the comment list
 * @param coverScale scale of the cover in the header
 * @param coverOffsetX horizontal offset of the cover, in pixels
 * @param coverOffsetY vertical offset of the cover, in pixels
 * @param coverCornerRadius corner radius of the cover, in pixels
 * @param isAuthorNameVisible whether the header shows the author's name
 */
class ArticleDetailScreenViewModel(
    val article: ArticleDetailViewModel,
    val progress: ArticleProgressViewModel,
    val commentState: CommentStateViewModel?,
    val coverScale: Float = 1f,
    val coverOffsetX: Float = 0f,
    val coverOffsetY: Float = 0f,
    val coverCornerRadius: Float = 0f,
    val isAuthorNameVisible: Boolean = true,
) : BaseObservable() {

    /** Whether the article is published. */
    val publicState: ObservableBoolean get() = article.articlePublished

    val authorName: ObservableField<String> get() = article.authorName

    /**
     * Whether the header shows the article's cover block (tags, writer, rating, follow button and
     * shelf heart): once the article has loaded, with no state row in its place. The binding shows
     * the block while this and [likeState] hold, and the bottom bar's actions otherwise.
     */
    val loading = ObservableBoolean(commentState == null)

    /** Whether the page is the loaded article's (no state row): the cover block's other half. */
    val likeState = ObservableBoolean(commentState == null)

    /** Visibility of the content under the header, as a View visibility value. */
    val contentVisibility = ObservableInt(View.VISIBLE)

    /** The notice shown instead of the article when its publisher is blocked; null when not. */
    val blockArticle = ObservableField<BlockArticleViewModel>()

    /** The line under the title. */
    val subtitle = ObservableField<String>()
}
