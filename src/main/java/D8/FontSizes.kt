package D8

import com.dorvoza.readawrite.business.users.FontSize

/**
 * The chat text size stored under [code] for the user.
 */
fun toFontSize(code: Int): FontSize = FontSize.fromCode(code)
