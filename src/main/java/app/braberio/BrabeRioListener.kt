package app.braberio

import app.braberio.reader.BrabeRioVoiceData

/**
 * Called with the BrabeRioVoiceData of a message that was updated.
 */
interface BrabeRioListener {
    fun onMessageUpdate(message: BrabeRioVoiceData)
}
