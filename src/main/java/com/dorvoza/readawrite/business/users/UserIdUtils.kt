package com.dorvoza.readawrite.business.users

/**
 * Fixed-width forms of user ids, as avatar and image ids use them.
 */
object UserIdUtils {

    /**
     * userId left-padded with padding up to length characters, e.g. pad("42", "1", 5) is
     * "11142". An id already that long, or an empty padding, is returned as is.
     */
    @JvmStatic
    fun pad(userId: String, padding: String, length: Int): String {
        if (padding.isEmpty() || userId.length >= length) return userId
        val builder = StringBuilder()
        while (builder.length + userId.length < length) builder.append(padding)
        return builder.substring(0, length - userId.length) + userId
    }
}
