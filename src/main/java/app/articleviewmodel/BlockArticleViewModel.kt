/*
 * Holds size, description and back-button settings for a block. The text size stays in dp, 13 by
 * default, and is converted to pixels on every getScaledTextSize call.
 */
package app.articleviewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.event.ResourceUtils

data class BlockArticleViewModel(
    val width: Float = 0f,
    val height: Float = 0f,
    val description: Spanned = SpannableStringBuilder(),
    private val showBackToMainButton: Boolean = false,
    private val textSize: Float = 12f + 1f
) {
    fun isShowBackToMainButton(): Boolean {
        return showBackToMainButton
    }

    fun getScaledTextSize(): Float {
        return ResourceUtils.dpToPx(textSize)
    }
}
