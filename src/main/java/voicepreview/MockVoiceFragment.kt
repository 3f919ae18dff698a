package voicepreview

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.braberio.BrabeRioCreateViewModel
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import java.util.Locale

/**
 * Plays a voice message as the reader will hear it: the message's text is read aloud by the
 * device's text-to-speech engine at the message's pitch and speed, and shown while it plays. A
 * failing engine shows the text-to-speech error instead. Opened without a voice, it writes a new
 * one: the typed text goes to the chat editor through the activity's BrabeRioCreateViewModel as a
 * voice message, and the dialog closes.
 */
class MockVoiceFragment : DialogFragment() {

    private var textToSpeech: TextToSpeech? = null

    private val createViewModel: BrabeRioCreateViewModel by activityViewModels()

    private val model: MockVoiceModel?
        get() = arguments?.getParcelable(ARG_MODEL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (resources.displayMetrics.density * 24).toInt()
        if (model == null) return composeView(inflater, padding)
        return TextView(inflater.context).apply {
            text = model?.text.orEmpty()
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
    }

    /** The new voice's text box and its send button; an empty text is not sent. */
    private fun composeView(inflater: LayoutInflater, padding: Int): View {
        val context = inflater.context
        val input = EditText(context).apply {
            id = R.id.textVoiceMessage
            setHint(R.string.chat_voice_hint)
        }
        val send = Button(context).apply {
            id = R.id.buttonVoiceSend
            setText(R.string.chat_voice_send)
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) {
                    input.error = getString(R.string.chat_voice_hint)
                    return@setOnClickListener
                }
                createViewModel.postMockVoice(MockVoiceModel(text))
                dismissAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(input)
            addView(send)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new voice is only written here; nothing plays until it is a message.
        val voice = model ?: return
        textToSpeech = TextToSpeech(requireContext()) { status ->
            val tts = textToSpeech
            if (status != TextToSpeech.SUCCESS || tts == null) {
                showTtsErrorDialog(this, context)
                dismissAllowingStateLoss()
                return@TextToSpeech
            }
            tts.language = Locale.getDefault()
            tts.setPitch(voice.pitch)
            tts.setSpeechRate(voice.speechRate)
            tts.speak(voice.text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID)
        }
    }

    override fun onDestroyView() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MODEL = "argMockVoiceModel"
        private const val UTTERANCE_ID = "mockVoice"

        fun newInstance(model: MockVoiceModel?): MockVoiceFragment = MockVoiceFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_MODEL, model) }
        }
    }
}
