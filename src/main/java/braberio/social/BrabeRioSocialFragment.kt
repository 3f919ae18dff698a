package braberio.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.braberio.BrabeRioCreateViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.CreateChatSocialInitialData

/**
 * Writes a social post into a chat chapter: the writer types the post, and posting hands it to
 * the chat editor through the activity's BrabeRioCreateViewModel, where it becomes a "social"
 * message of the character who speaks; the screen then closes. An empty post is not sent.
 */
class BrabeRioSocialFragment : Fragment() {

    private val createViewModel: BrabeRioCreateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val postInput = EditText(context).apply {
            id = R.id.textSocialPost
            setHint(R.string.chat_social_post_hint)
        }
        val postButton = Button(context).apply {
            id = R.id.buttonSocialPost
            setText(R.string.chat_social_post_send)
            setOnClickListener {
                val text = postInput.text.toString().trim()
                if (text.isEmpty()) {
                    postInput.error = getString(R.string.chat_social_post_hint)
                    return@setOnClickListener
                }
                createViewModel.postMessage(text)
                if (isAdded && !parentFragmentManager.isStateSaved) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
        val padding = (resources.displayMetrics.density * 16).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(postInput)
            addView(postButton)
        }
    }

    companion object {
        fun newInstance(initialData: CreateChatSocialInitialData): BrabeRioSocialFragment =
            BrabeRioSocialFragment().apply {
                arguments = Bundle().apply { putParcelable("argInitialData", initialData) }
            }
    }
}
