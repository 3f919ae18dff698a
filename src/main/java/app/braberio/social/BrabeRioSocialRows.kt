package app.braberio.social

import app.list.ListItem
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel

/**
 * The reply rows a comment row opens into, by the kind of comment row: a main comment opens into
 * reply rows, a comment into mention rows, and a mention comment into author reply rows.
 */
object BrabeRioSocialRowFactory {

    @JvmStatic
    fun createReplyRows(model: BrabeRioSocialCommentModel, showNSFWPhoto: Boolean, version: YourNameWithVersion): List<ListItem> =
        model.createReplyRows(showNSFWPhoto, version)

    @JvmStatic
    fun createMentionRows(model: BrabeRioSocialCommentModel, showNSFWPhoto: Boolean, version: YourNameWithVersion): List<ListItem> =
        model.createMentionRows(showNSFWPhoto, version)

    @JvmStatic
    fun createAuthorRows(model: BrabeRioSocialCommentModel, showNSFWPhoto: Boolean, version: YourNameWithVersion): List<ListItem> =
        model.createAuthorRows(showNSFWPhoto, version)
}
