package com.dorvoza.readawrite.ui.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.dorvoza.readawrite.R
import util.DisplayUtils

/**
 * The background each [RawButton.RawButtonType] draws, and the padding resource of the types that
 * have one of their own.
 */
object RawButtonStyles {

    /** A link has no padding of its own; the other types use the button's padding resource. */
    @JvmStatic
    fun resIdFor(type: RawButton.RawButtonType?): Int? = when (type) {
        RawButton.RawButtonType.PRIMARY_LINK -> R.dimen.store4_raw_button_link_padding
        else -> null
    }

    /**
     * A rounded background: filled with the colour of colorResId for text buttons, a card fill
     * with a border in the text colour for the bordered type, and none for a link or no type.
     */
    @JvmStatic
    fun createBackground(
        type: RawButton.RawButtonType?,
        context: Context,
        textColor: ColorStateList?,
        colorResId: Int,
        iconTintResId: Int
    ): Drawable? {
        val radius = DisplayUtils.dpToPx(4f, context)
        return when (type) {
            null, RawButton.RawButtonType.PRIMARY_LINK -> null
            RawButton.RawButtonType.PRIMARY_TEXT, RawButton.RawButtonType.SECONDARY_TEXT_SECONDARY ->
                GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(colorOf(context, colorResId))
                }
            RawButton.RawButtonType.PRIMARY_TEXT_CARD_BG_LINE2_BORDER ->
                GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(colorOf(context, colorResId))
                    // The border takes the text colour, or the icon tint when no text colour is set.
                    val border = textColor?.defaultColor ?: colorOf(context, iconTintResId)
                    setStroke(DisplayUtils.dpToPx(1f, context).toInt(), border)
                }
        }
    }

    private fun colorOf(context: Context, resId: Int): Int =
        if (resId != 0) ContextCompat.getColor(context, resId) else Color.TRANSPARENT
}
