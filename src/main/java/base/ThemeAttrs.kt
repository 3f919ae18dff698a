package base

import common.ResourceHelper

/**
 * Values of the app theme's attributes.
 */
object ThemeAttrs {

    /** The colour the attribute holds. */
    @JvmStatic
    fun getColor(attr: Int): Int = ResourceHelper.getColorOfAttribute(attr)

    /** The resource (drawable, style, colour) the attribute points to; 0 when none. */
    @JvmStatic
    fun getResourceId(attr: Int): Int = ResourceHelper.resolveAttr(attr)
}
