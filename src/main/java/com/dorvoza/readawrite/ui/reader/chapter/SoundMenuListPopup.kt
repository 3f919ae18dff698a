package com.dorvoza.readawrite.ui.reader.chapter

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * The message sounds a chat-novel reader can choose, in menu order. soundResId is the raw sound
 * played for the choice; MUTE has none.
 */
enum class SoundMenuListPopup(private val titleRes: Int, val soundResId: Int?) {
    MUTE(R.string.reader_sound_mute, null),
    SOUND_TYPE_1(R.string.reader_sound_type_1, R.raw.reader_chat_sound_1),
    SOUND_TYPE_2(R.string.reader_sound_type_2, R.raw.reader_chat_sound_2),
    SOUND_TYPE_3(R.string.reader_sound_type_3, R.raw.reader_chat_sound_3),
    SOUND_TYPE_4(R.string.reader_sound_type_4, R.raw.reader_chat_sound_4),
    SOUND_TYPE_5(R.string.reader_sound_type_5, R.raw.reader_chat_sound_5),
    SOUND_TYPE_6(R.string.reader_sound_type_6, R.raw.reader_chat_sound_6);

    /** The same as [soundResId]. */
    val resId: Int?
        get() = soundResId

    /** The title shown in the sound menu. */
    val title: String
        get() = ResourceUtils.getString(titleRes)
}
