package adapter

import android.content.Context
import android.graphics.drawable.Drawable
import common.ResourceHelper

/**
 * Reads drawables and colours that the screen's theme names by attribute.
 */
object ThemeUtils {

    /** A fresh copy of the theme's drawable for [attr], so tinting it leaves the others alone. */
    fun getDrawable(context: Context?, attr: Int): Drawable =
        ResourceHelper.getDrawableWithTheme(context, attr).mutate()

    fun getColor(context: Context?, attr: Int): Int =
        if (context != null) ResourceHelper.getAttrColor(context, attr) else ResourceHelper.getAttrColor(attr)
}
