/*
 * Shows a confirm dialog for pinning a comment and, on confirm, sends the pin request and toasts
 * the outcome. newInstance puts the page type and obriZa in the arguments Bundle but keeps both
 * comment lists in plain fields. The fields are not saved, so after the fragment is rebuilt
 * onCreateDialog finds no comment and closes. pick runs in the activity's lifecycleScope, so the
 * request outlives the dismissed dialog.
 */
package app.pickcomment

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.access.ServiceLocator
import app.article.CommentViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.commentapi.PublisherPickCommentRequest
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.CommentPageType
import kotlinx.coroutines.launch

/**
 * Asks the story's writer to pin [pickComment] to the top of the story's comments, naming the
 * comments already pinned ([pickCommentItems]); on yes the server pins it.
 */
class PickCommentDialogFragment : DialogFragment() {

    private var pickCommentItems: List<CommentViewModel> = emptyList()
    private var pickComment: CommentViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val comment = pickComment
        if (comment == null) {
            // Rebuilt after the process went away: the rows are gone, so nothing is asked.
            showsDialog = false
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        // Each pinned comment becomes a bullet line, e.g. texts "A" and "B" give "• A\n• B". With
        // none pinned, joinToString returns "", so the message is only the chosen comment's text.
        val pinned = pickCommentItems.joinToString("\n") { "• " + it.displayText.orEmpty() }
        val message = if (pinned.isEmpty()) comment.displayText.orEmpty()
        else getString(R.string.pick_comment_pinned_already, pinned) + "\n\n" + comment.displayText.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.comment_menu_pick)
            .setMessage(message)
            .setPositiveButton(R.string.comment_menu_pick) { _, _ -> pick(comment) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun pick(comment: CommentViewModel) {
        // The application context is taken so the toast can still show after this dialog is gone.
        // A detached fragment sends nothing.
        val context = context?.applicationContext ?: return
        val api = ServiceLocator.getWebServiceManager().getTitleCommentApi()
        val token = ServiceLocator.getUserManager().getSessionToken()
        (activity ?: return).lifecycleScope.launch {
            // An error shows its description. When that description is null or empty, text stays
            // empty and no toast appears.
            val result = await(api.publisherPickComment(PublisherPickCommentRequest(token, comment.commentId)))
            val text = if (result.isError) result.error?.description.orEmpty()
            else context.getString(R.string.pick_comment_done)
            if (text.isNotEmpty()) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val ARG_PAGE_TYPE = "commentPageType"
        const val ARG_OBRIZA = "obriZa"

        fun newInstance(
            commentPageType: CommentPageType,
            obriZa: String,
            pickCommentItems: List<CommentViewModel>,
            pickComment: CommentViewModel
        ): PickCommentDialogFragment = PickCommentDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_TYPE, commentPageType)
                putString(ARG_OBRIZA, obriZa)
            }
            // These are plain fields, not arguments, so only the two Bundle values come back when
            // the fragment is rebuilt.
            this.pickCommentItems = pickCommentItems
            this.pickComment = pickComment
        }
    }
}
