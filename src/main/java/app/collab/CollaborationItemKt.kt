/*
 * Builds a collaboration item from an article. The row is an owner row when the publisher id
 * equals the given user id, and null code fields become empty strings for the non-null parameters.
 */
package app.collab

import app.braberio.BrabeRioActionListener
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article

fun Article.createCollaborationItem(
    userId: String,
    listener: BrabeRioActionListener
) = CollaborationItem(
    userId,
    userIdPublisher == userId,
    collaboratorRequestCount,
    buildArticleGroupMember(
        ResourceHelper.getThemeColor(R.attr.icon_color_10),
        30),
    obriZa ?: "",
    collaboratorVerifyCode ?: "",
    isEnableCollaboratorInvite,
    listener
)
