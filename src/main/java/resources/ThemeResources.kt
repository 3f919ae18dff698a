package resources

import android.graphics.drawable.Drawable
import common.ResourceHelper

/** The drawable a theme attribute points at. */
fun getDrawable(attr: Int): Drawable = ResourceHelper.getDrawableOfAttribute(attr)

/** The colour a theme attribute points at. */
fun getThemeColor(attr: Int): Int = ResourceHelper.getThemeColor(attr)
