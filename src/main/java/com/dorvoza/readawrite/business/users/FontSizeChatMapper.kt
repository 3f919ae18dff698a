package com.dorvoza.readawrite.business.users

/**
 * Stored number of each [FontSizeChat]: Small 0, Medium 1, Large 2, ExtraLarge 3. Any other
 * number, such as a record that never set it, reads as the default size.
 */
object FontSizeChatMapper {

    @JvmStatic
    fun toCode(size: FontSizeChat): Int = when (size) {
        FontSizeChat.Small -> 0
        FontSizeChat.Medium -> 1
        FontSizeChat.Large -> 2
        FontSizeChat.ExtraLarge -> 3
    }

    @JvmStatic
    fun fromCode(code: Int): FontSizeChat = when (code) {
        0 -> FontSizeChat.Small
        1 -> FontSizeChat.Medium
        2 -> FontSizeChat.Large
        3 -> FontSizeChat.ExtraLarge
        else -> User.defaultFontSizeChat
    }
}
