package com.dorvoza.readawrite.ui.publisher.publisherinfo.viewmodel

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * A row of the publisher page's "more" menu. [title] is the row's text: its string until a screen
 * sets another (the block row names the publisher).
 */
enum class MoreButton(private val titleResId: Int) {
    SHARE(R.string.publisher_more_share),
    BLOCK(R.string.publisher_more_block),
    UNBLOCK(R.string.publisher_more_unblock);

    var title: String = ""
        get() = field.ifEmpty { ResourceUtils.getString(titleResId) }
}
