package com.dorvoza.readawrite.business.users

/**
 * Where a chat-novel text size stands between its ends: the size buttons turn off at the end they
 * reach.
 */
data class FontSizeState(val isMaxSize: Boolean, val isMinSize: Boolean) {
    companion object {
        /** The state of size: largest when it cannot grow, smallest when it cannot shrink. */
        @JvmStatic
        fun of(size: FontSizeChat): FontSizeState =
            FontSizeState(isMaxSize = size.increase() == size, isMinSize = size.decrease() == size)
    }
}
