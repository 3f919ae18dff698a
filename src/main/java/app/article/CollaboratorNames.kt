/*
 * Builds the co-authors line from the localized label, " : ", and the authors' names in list
 * order.
 */
package app.article

import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.UserSearchCollaborationList

fun List<UserSearchCollaborationList.UserCollaboratorData>.join(): String {
    var names = "${ResourceUtils.getString(R.string.label_co_authors)} : "
    // A comma and space follow every name except the last. For example, names A and B give
    // "<label> : A, B", and an empty list leaves only the label and " : ".
    forEachIndexed { index, contributor ->
        names += contributor.authorName + (if (index != lastIndex) ", " else "")
    }
    return names
}
