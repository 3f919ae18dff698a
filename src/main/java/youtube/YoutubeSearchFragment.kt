/*
 * Builds the picker's form in code as one vertical column: a link field, a title field, a
 * description field and a send button. Tapping send trims the link and checks it with
 * isYoutubeUrl. A failing link marks the link field with an error and keeps the dialog open. A
 * passing link is posted with the trimmed title and description, which may be empty.
 */
package youtube

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.braberio.BrabeRioCreateViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel

/**
 * Picks the YouTube video a character sends: the writer gives the video's link, title and a
 * short description. The video goes to the chat editor through the activity's
 * BrabeRioCreateViewModel and the dialog closes. Anything but a YouTube link is refused.
 */
class YoutubeSearchFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the chat editor holding the same view model receives the post.
     */
    private val createViewModel: BrabeRioCreateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val urlInput = EditText(context).apply {
            setHint(R.string.chat_youtube_url_hint)
            // A URI keyboard variant, so the soft keyboard offers the characters links need.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        val titleInput = EditText(context).apply { setHint(R.string.chat_youtube_title_hint) }
        val contentInput = EditText(context).apply { setHint(R.string.chat_youtube_content_hint) }
        val sendButton = Button(context).apply {
            setText(R.string.chat_youtube_send)
            setOnClickListener {
                val url = urlInput.text.toString().trim()
                if (!isYoutubeUrl(url)) {
                    urlInput.error = getString(R.string.chat_youtube_url_invalid)
                    return@setOnClickListener
                }
                createViewModel.postYoutubeSearch(
                    YoutubeSearchModel(
                        title = titleInput.text.toString().trim(),
                        content = contentInput.text.toString().trim(),
                        url = url,
                    )
                )
                dismissAllowingStateLoss()
            }
        }
        // 16 dp in pixels; at density 2.0 this gives 32 px on every side.
        val padding = (resources.displayMetrics.density * 16).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(urlInput)
            addView(titleInput)
            addView(contentInput)
            addView(sendButton)
        }
    }

    private fun isYoutubeUrl(url: String): Boolean {
        val host = android.net.Uri.parse(url).host?.lowercase() ?: return false
        return host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com")
    }
}
