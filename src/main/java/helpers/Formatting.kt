package helpers

import androidx.annotation.StringRes
import app.event.ResourceUtils

/** The tag as shown in lists: trimmed, with one leading "#". */
fun String.formatTag(): String = "#" + trim().trimStart('#')

/** The string resource with [args] put into its placeholders. */
fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = ResourceUtils.getFormattedString(resId, *args)
