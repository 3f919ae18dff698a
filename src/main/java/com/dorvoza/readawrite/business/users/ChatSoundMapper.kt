package com.dorvoza.readawrite.business.users

/**
 * Stored number of each [ChatSound]: NO_SOUND 0, then 1 to 3 for the sounds. Any other number
 * reads as the default sound.
 */
object ChatSoundMapper {

    @JvmStatic
    fun toCode(sound: ChatSound): Int = when (sound) {
        ChatSound.NO_SOUND -> 0
        ChatSound.SOUND_1 -> 1
        ChatSound.SOUND_2 -> 2
        ChatSound.SOUND_3 -> 3
    }

    @JvmStatic
    fun fromCode(code: Int): ChatSound = when (code) {
        0 -> ChatSound.NO_SOUND
        1 -> ChatSound.SOUND_1
        2 -> ChatSound.SOUND_2
        3 -> ChatSound.SOUND_3
        else -> User.defaultChatSound
    }
}
