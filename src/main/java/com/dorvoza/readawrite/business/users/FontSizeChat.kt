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
}
