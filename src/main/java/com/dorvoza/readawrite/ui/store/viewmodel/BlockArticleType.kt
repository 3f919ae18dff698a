package com.dorvoza.readawrite.ui.store.viewmodel

import android.os.Parcelable
import android.text.Spanned
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import kotlinx.parcelize.Parcelize

/**
 * Why an item is hidden from the user, if it is: its publisher or one of its tags is blocked.
 */
sealed class BlockArticleType : Parcelable {

    /** True for every type but [NonBlock]. */
    fun shouldBlock(): Boolean = this !is NonBlock

    @Parcelize
    object NonBlock : BlockArticleType()

    @Parcelize
    data class PublisherBlock(val publisherId: Int) : BlockArticleType()

    @Parcelize
    data class TagBlock(val tagId: Int, val tagName: String?) : BlockArticleType()
}

/**
 * A blocked publisher comes before a blocked tag. A collaboration has more than one writer, so
 * blocking one of them does not hide it; its tags still do.
 */
fun UserService.getBlockArticleType(
    publisherId: Int?,
    isCollaboration: Boolean,
    tags: List<TagData>?,
): BlockArticleType {
    if (publisherId != null && !isCollaboration &&
        blockPublisherDataList.orEmpty().any { it.publisherId == publisherId }
    ) {
        return BlockArticleType.PublisherBlock(publisherId)
    }
    val blockedTag = tags.orEmpty().firstOrNull { isTagBlocked(it) }
    return if (blockedTag != null) {
        BlockArticleType.TagBlock(blockedTag.tag_id, blockedTag.tag_name)
    } else {
        BlockArticleType.NonBlock
    }
}

/**
 * The text a card shows in place of blocked content; onShow runs when the user shows it anyway.
 */
fun createBlockArticleInfo(type: BlockArticleType, onShow: () -> Unit): Spanned =
    BlockStyleFactory.create(type, onShow)
