package com.dorvoza.readawrite.ui.melridor.braberio.mockvoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A voice message to be read aloud by text-to-speech: [text] spoken at [pitch] and
 * [speechRate] (1 is the engine's normal value).
 */
@Parcelize
data class MockVoiceModel(
    val text: String,
    val pitch: Float = 1f,
    val speechRate: Float = 1f,
) : Parcelable
