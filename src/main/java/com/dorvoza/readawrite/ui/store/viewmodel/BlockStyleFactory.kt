package com.dorvoza.readawrite.ui.store.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * The text a blocked item shows in place of its content: why it is hidden, then a tappable
 * "show anyway" that runs onShow. Content that is not blocked gets no text.
 */
object BlockStyleFactory {

    @JvmStatic
    fun create(type: BlockArticleType?, onShow: () -> Unit): Spanned {
        if (type == null || type is BlockArticleType.NonBlock) return SpannableStringBuilder()
        val text = SpannableStringBuilder(ResourceUtils.getString(R.string.store_blocked_content))
        text.append(' ')
        val start = text.length
        text.append(ResourceUtils.getString(R.string.store_blocked_show))
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onShow()
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
