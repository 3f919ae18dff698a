package ttsdialog

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R

/** Dialogs of the reader's read-aloud (text-to-speech) action. */
object ChapterReaderActionHelper {

    /**
     * Tells the reader that text-to-speech is not available and offers to install its voice data;
     * nothing shows while the fragment is detached.
     */
    fun showErrorDialog(fragment: Fragment, context: Context?) {
        if (context == null || !fragment.isAdded) return
        AlertDialog.Builder(context)
            .setMessage(R.string.reader_tts_not_available)
            .setPositiveButton(R.string.reader_tts_install) { _, _ ->
                try {
                    fragment.startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))
                } catch (e: ActivityNotFoundException) {
                    // No engine offers voice data on this device: nothing more to do.
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
