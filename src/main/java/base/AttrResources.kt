package base

import android.graphics.drawable.Drawable
import common.ResourceHelper

/** The colour the app theme gives the attribute attr. */
fun getAttrColor(attr: Int): Int = ResourceHelper.getAttrColor(attr)

/** The drawable the app theme gives the attribute attr. */
fun getAttrDrawable(attr: Int): Drawable = ResourceHelper.getAttrDrawable(attr)
