package util

import android.app.Activity
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity

/**
 * Opens what an action tag of the content points at. "gotoarticle:<article guid>" (or with "=")
 * opens that article's detail screen; any other tag is left to orElse.
 */
fun openTag(activity: Activity, actionTag: String, orElse: () -> Unit) {
    val separator = actionTag.indexOfFirst { it == ':' || it == '=' }
    val type = if (separator < 0) actionTag else actionTag.substring(0, separator)
    val value = if (separator < 0) "" else actionTag.substring(separator + 1).trim()
    if (type.trim().equals("gotoarticle", ignoreCase = true) && value.isNotEmpty()) {
        ArticleDetailActivity.start(activity, value)
    } else {
        orElse()
    }
}
