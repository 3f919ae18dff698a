package app.items2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import app.event.AppStartupHelper
import app.event.NumberFormatter
import app.event.ResourceUtils
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType

/**
 * Factory class responsible for creating emoji drawable icons with optional count
 * for displaying user reactions.
 */
class EmojiDrawableFactory {
    
    private fun dpToPx(dp: Float): Float {
        return ResourceUtils.convertDpToPx(dp)
    }
    
    /**
     * Creates an emoji drawable with optional count
     * @param emoji Array of emoji drawables
     * @param countValue Optional count value to display next to emojis
     * @return LayerDrawable containing the emojis and optional count, the empty reaction drawable, or null
     */
    fun createEmojiDrawable(emoji:Array<Drawable>, countValue: Int?): Drawable? {
        // With no emoji and a count of null or 0, ONLY_REACTION mode returns null. Any other mode
        // returns the themed empty icon sized 14.545455dp square.
        if (emoji.isEmpty() && (countValue == 0 || countValue == null)) {
            return if (AppStartupHelper.getCommentInParagraphSetting() == CommentInParagraphSettingType.ONLY_REACTION) {
                null
            } else {
                val emptyDrawable = ResourceHelper.getThemeDrawable(R.attr.reaction_empty_25_15)
                emptyDrawable.setBounds(
                    0,
                    0,
                    dpToPx(14.545455f).toInt(),
                    dpToPx(14.545455f).toInt()
                )
                emptyDrawable
            }
        }

        // A null or 0 count gives empty text. The badge then draws no text and countTextWidth
        // stays 0.
        val countText =  if( countValue == 0 || countValue == null) "" else NumberFormatter.formatCount(countValue)

        // Width of a single count character
        val badgePadding = dpToPx(5.4545455f)
        // Estimated from the character count rather than measured. For "12": 2 × 5.4545455 +
        // 6.5454545 = 17.4545dp.
        val countTextWidth = if (countText.isEmpty()) 0f else (badgePadding * (countText.length)) + dpToPx(6.5454545f)
        val maxEmojiSize = dpToPx(14.545455f)

        val countTextOffset = dpToPx(3.6363637f)
        val bottomMarginSize = dpToPx(1.8181819f)

        // Create rounded background for the count using CountBadgeDrawable
        val cornerRadiuses = floatArrayOf(
            maxEmojiSize, maxEmojiSize, maxEmojiSize, maxEmojiSize,
            maxEmojiSize, maxEmojiSize, maxEmojiSize, maxEmojiSize
        )
        // All eight radii (an x and y pair per corner) equal the emoji size, rounding the badge's
        // ends.
        val shape = RoundRectShape(cornerRadiuses, null, null)
        val countDrawable = CountBadgeDrawable(
            countText,
            countTextWidth,
            badgePadding,
            bottomMarginSize,
            shape
        )
        // The badge fill is colorSurface. Its text color is set separately in CountBadgeDrawable.
        countDrawable.paint.color = ResourceHelper.getThemeColor(R.attr.colorSurface)

        // combine
        val combinedEmojis = arrayOf<Drawable>(countDrawable) + emoji

        // Apply the color filter to each emoji, if there is one
        val currentTheme = ResourceHelper.getColorMatrixFilter()
        // The filter touches only the emoji and never the badge. When there is no filter, the
        // emoji keep whatever filter they already had.
        emoji.forEach { emojiDrawable ->
            if (currentTheme != null) {
                emojiDrawable.colorFilter = currentTheme
            }
        }

        val layeredDrawable = LayerDrawable(combinedEmojis)

        // The top and bottom insets are bottomMarginSize truncated to whole pixels.
        val finalTopMarginSize = bottomMarginSize.toInt()
        // Set insets for each emoji, overlapping them
        // With LayerDrawable, the first drawable is at the bottom and the last is on top
        when (emoji.size) {
            1 -> {
                layeredDrawable.setLayerInset(
                    1, // Single emoji is at index 1 (after count drawable)
                    countTextOffset.toInt(),
                    finalTopMarginSize,
                    (dpToPx(3.6363637f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )
            }
            2 -> {
                layeredDrawable.setLayerInset(
                    2,  // First emoji (top layer)
                    countTextOffset.toInt(),
                    finalTopMarginSize,
                    (dpToPx(10.909091f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )

                layeredDrawable.setLayerInset(
                    1,  // Second emoji (bottom layer)
                    (dpToPx(7.2727275f)+countTextOffset).toInt(),
                    finalTopMarginSize,
                    (dpToPx(3.6363637f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )
            }
            3 -> {
                layeredDrawable.setLayerInset(
                    3,  // First emoji
                    countTextOffset.toInt(),
                    finalTopMarginSize,
                    (dpToPx(18.181818f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )

                layeredDrawable.setLayerInset(
                    2,  // Second emoji (middle layer)
                    (dpToPx(7.2727275f)+countTextOffset).toInt(),
                    finalTopMarginSize,
                    (dpToPx(10.909091f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )

                layeredDrawable.setLayerInset(
                    1,  // Third emoji (bottom layer)
                    (dpToPx(14.545455f)+countTextOffset).toInt(),
                    finalTopMarginSize,
                    (dpToPx(3.6363637f)+countTextWidth).toInt(),
                    finalTopMarginSize
                )
            }
        }

        // Width taken by the emojis, including the offset before them
        val totalWidth = when {
            emoji.size == 1 -> {
                dpToPx(14.545455f) + countTextOffset
            }
            emoji.size == 2 -> {
                dpToPx(21.818182f) + countTextOffset
            }
            emoji.size == 3 -> {
                dpToPx(29.09091f) + countTextOffset
            }
            else -> {
                0f
            }
        }

        // 18.1818dp minus the 1.8181819dp top and bottom insets leaves 14.5454dp, matching
        // maxEmojiSize.
        val height = dpToPx(18.1818F).toInt()

        // Summed in pixels, then truncated. For one emoji with "12": 17.4545 + 3.6364 + 1.8182 +
        // (14.5455 + 3.6364) = 41.09dp.
        val adjustedWidth = (countTextWidth + countTextOffset + bottomMarginSize + totalWidth).toInt()

        // Set the bounds of the final layered drawable
        layeredDrawable.setBounds(0, 0, adjustedWidth, height)

        return layeredDrawable
    }

    /**
     * Draws the rounded shape, then the count text inside the rightmost textWidth of its bounds.
     */
    class CountBadgeDrawable(
        private val text: String,
        private val textWidth : Float,
        private val charWidth : Float,
        private val inset : Float,
        shape: RoundRectShape
    ) : ShapeDrawable(shape) {
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            
            if (text.isEmpty()) {
                return // Don't draw text if there's no count
            }
            
            val textPaint = Paint().apply {
                color = ResourceHelper.getThemeColor(R.attr.colorOnSurface)
                isAntiAlias = true
                style = Paint.Style.FILL
            }
            
            val bounds = bounds
            // The saved state is restored after drawing, so the translation does not carry over to
            // layers drawn later.
            val langId = canvas.save()
            canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
            val w = bounds.width()
            val h = bounds.height()

            textPaint.textSize = ResourceUtils.convertDpToPx(10f)

            // Draw the text inside the count area, vertically centered
            val textX = (w - textWidth ) + ((textWidth / 2f) - ((text.length*charWidth)/2f) ) - inset
            // Places the baseline so the midpoint of ascent and descent sits at h/2.
            val textY = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2

            canvas.drawText(text, textX, textY, textPaint)
            canvas.restoreToCount(langId)
        }
    }
}
