/*
 * Wraps a CommentViewImpl, delegating every CommentView call to it, and adds article navigation.
 * attach must run before openArticle; until then no context is held and openArticle does nothing.
 */
package app.comment.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity

class CommentNavigationViewImpl(private val commentItemView: CommentViewImpl) : CommentNavigationView, CommentView by commentItemView {
    private lateinit var presenter: ExtendedCommentPresenter
    private var fragmentManager: FragmentManager? = null
    private var context: Context? = null

    fun attach(presenter: ExtendedCommentPresenter, context: Context?) {
        this.context = context
        this.presenter = presenter

        // The fragment manager is kept only when the context is a FragmentActivity; for any other
        // context it stays null.
        if (context is FragmentActivity) {
            fragmentManager = context.supportFragmentManager
        }
    }

    override fun openArticle(obriZa: String) {
        context?.run {
            ArticleDetailActivity.start(this, obriZa)
        }
    }
}
