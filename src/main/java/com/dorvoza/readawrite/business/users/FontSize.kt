package com.dorvoza.readawrite.business.users

/**
 * Text size of chat-novel messages, with the size in sp each step draws at. [code] is the number
 * stored for the user.
 */
enum class FontSize(val code: Int, val size: Float) {
    SMALL(0, 14f),
    MEDIUM(1, 16f),
    LARGE(2, 18f),
    EXTRA_LARGE(3, 20f);

    companion object {
        /**
         * The size stored under [code]; any other number reads as [MEDIUM].
         */
        @JvmStatic
        fun fromCode(code: Int): FontSize = values().firstOrNull { it.code == code } ?: MEDIUM
    }
}
