package com.dorvoza.readawrite.business.users

/**
 * Text size of chat-novel messages, in four steps. increase and decrease stop at the ends.
 */
sealed class FontSizeChat {
    abstract fun increase(): FontSizeChat
    abstract fun decrease(): FontSizeChat

    object Small : FontSizeChat() {
        override fun increase(): FontSizeChat = Medium
        override fun decrease(): FontSizeChat = Small
    }

    object Medium : FontSizeChat() {
        override fun increase(): FontSizeChat = Large
        override fun decrease(): FontSizeChat = Small
    }

    object Large : FontSizeChat() {
        override fun increase(): FontSizeChat = ExtraLarge
        override fun decrease(): FontSizeChat = Medium
    }

    object ExtraLarge : FontSizeChat() {
        override fun increase(): FontSizeChat = ExtraLarge
        override fun decrease(): FontSizeChat = Large
    }

    companion object {
        /** Chapters a reader opens before the app asks to be rated. */
        private const val RATE_US_READ_COUNT = 5

        /** True once readCount chapters are enough to ask for a rating. */
        @JvmStatic
        fun isAboveThreshold(readCount: Int): Boolean = readCount >= RATE_US_READ_COUNT

        /** The size stored under value (see [FontSizeChatMapper]). */
        @JvmStatic
        fun fromValue(value: Int): FontSizeChat = FontSizeChatMapper.fromCode(value)
    }
}
