package voicepreview

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel
import java.util.Locale

/**
 * Plays a voice message as the reader will hear it: the message's text is read aloud by the
 * device's text-to-speech engine at the message's pitch and speed, and shown while it plays. A
 * failing engine shows the text-to-speech error instead.
 */
class MockVoiceFragment : DialogFragment() {

    private var textToSpeech: TextToSpeech? = null

    private val model: MockVoiceModel?
        get() = arguments?.getParcelable(ARG_MODEL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (resources.displayMetrics.density * 24).toInt()
        return TextView(inflater.context).apply {
            text = model?.text.orEmpty()
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val voice = model ?: run {
            dismissAllowingStateLoss()
            return
        }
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
