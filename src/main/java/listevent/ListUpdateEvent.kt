package listevent

import android.net.Uri

/**
 * Posted when a reading list changed elsewhere: [isRefreshList] makes its screen load it again,
 * [isShareImage] asks it to share the picture [uri] with [title] and [text].
 */
class ListUpdateEvent(
    val isRefreshList: Boolean = false,
    val isShareImage: Boolean = false,
    val title: String? = null,
    val text: String? = null,
    val imageRes: Int = 0,
    val uri: Uri? = null
)
