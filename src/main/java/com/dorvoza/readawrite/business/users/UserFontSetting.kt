package com.dorvoza.readawrite.business.users

/**
 * The user's chosen chat-novel text size; the same steps as [FontSize].
 */
typealias UserFontSetting = FontSize
