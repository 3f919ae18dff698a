package voicepreview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R

/**
 * Tells the writer that voice messages cannot be read aloud because the device's text-to-speech
 * engine is missing or failed, and offers to install its voice data. Shown only while [fragment]
 * is added.
 */
fun showTtsErrorDialog(fragment: Fragment, context: Context?) {
    val ctx = context ?: return
    if (!fragment.isAdded) return
    AlertDialog.Builder(ctx)
        .setTitle(R.string.chat_tts_error_title)
        .setMessage(R.string.chat_tts_error_message)
        .setPositiveButton(R.string.chat_tts_error_install) { _, _ ->
            try {
                fragment.startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))
            } catch (e: ActivityNotFoundException) {
                // No engine offers its voice data; nothing more can be done here.
            }
        }
        .setNegativeButton(R.string.ok, null)
        .show()
}
