package com.dorvoza.readawrite.business.users

import com.dorvoza.readawrite.ui.reader.chapter.SoundMenuListPopup

/**
 * Stored number of each [ChatSound]: NO_SOUND 0, then 1 to 6 for the sounds. Any other number
 * reads as the default sound.
 */
object ChatSoundMapper {

    @JvmStatic
    fun toCode(sound: ChatSound): Int = when (sound) {
        ChatSound.NO_SOUND -> 0
        ChatSound.SOUND_1 -> 1
        ChatSound.SOUND_2 -> 2
        ChatSound.SOUND_3 -> 3
        ChatSound.SOUND_4 -> 4
        ChatSound.SOUND_5 -> 5
        ChatSound.SOUND_6 -> 6
    }

    @JvmStatic
    fun fromCode(code: Int): ChatSound = when (code) {
        0 -> ChatSound.NO_SOUND
        1 -> ChatSound.SOUND_1
        2 -> ChatSound.SOUND_2
        3 -> ChatSound.SOUND_3
        4 -> ChatSound.SOUND_4
        5 -> ChatSound.SOUND_5
        6 -> ChatSound.SOUND_6
        else -> User.defaultChatSound
    }

    /** The sound menu's row for a stored sound. */
    @JvmStatic
    fun toSoundPopup(sound: ChatSound): SoundMenuListPopup = when (sound) {
        ChatSound.NO_SOUND -> SoundMenuListPopup.MUTE
        ChatSound.SOUND_1 -> SoundMenuListPopup.SOUND_TYPE_1
        ChatSound.SOUND_2 -> SoundMenuListPopup.SOUND_TYPE_2
        ChatSound.SOUND_3 -> SoundMenuListPopup.SOUND_TYPE_3
        ChatSound.SOUND_4 -> SoundMenuListPopup.SOUND_TYPE_4
        ChatSound.SOUND_5 -> SoundMenuListPopup.SOUND_TYPE_5
        ChatSound.SOUND_6 -> SoundMenuListPopup.SOUND_TYPE_6
    }

    /** The sound stored for a row of the sound menu. */
    @JvmStatic
    fun toChatSound(popup: SoundMenuListPopup): ChatSound = when (popup) {
        SoundMenuListPopup.MUTE -> ChatSound.NO_SOUND
        SoundMenuListPopup.SOUND_TYPE_1 -> ChatSound.SOUND_1
        SoundMenuListPopup.SOUND_TYPE_2 -> ChatSound.SOUND_2
        SoundMenuListPopup.SOUND_TYPE_3 -> ChatSound.SOUND_3
        SoundMenuListPopup.SOUND_TYPE_4 -> ChatSound.SOUND_4
        SoundMenuListPopup.SOUND_TYPE_5 -> ChatSound.SOUND_5
        SoundMenuListPopup.SOUND_TYPE_6 -> ChatSound.SOUND_6
    }
}
