/*
 * Resolves string resource ids to text through the application context held by AppContextHolder,
 * so callers need no Context.
 */
package fenbero

import androidx.annotation.StringRes
import app.event.AppContextHolder

object ResourceUtils {
    fun getString(@StringRes resId: Int): String {
        return lookupString(resId)
    }

    private fun lookupString(@StringRes resId: Int): String {
        return AppContextHolder.instance().context().getString(resId)
    }

}
