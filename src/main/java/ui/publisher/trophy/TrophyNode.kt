/*
 * Node payloads for the trophy tree: a header node for the publisher's display name and author
 * nodes for pen names, each with an optional trophy.
 */
package ui.publisher.trophy

import com.dorvoza.readawrite.business.trophy.TrophyChild

sealed class TrophyNode {
    abstract val trophy: TrophyChild?

    class HeaderNode(
        val displayName: String,
        override val trophy: TrophyChild?
    ) : TrophyNode()

    class AuthorNode(
        val authorGuid: String,
        val authorName: String,
        override val trophy: TrophyChild?
    ) : TrophyNode()
}
