package com.dorvoza.readawrite.business.users;

/**
 * Sound played as each chat-novel message appears, or none.
 */
public enum ChatSound {
    NO_SOUND,
    SOUND_1,
    SOUND_2,
    SOUND_3,
    SOUND_4,
    SOUND_5,
    SOUND_6
}
