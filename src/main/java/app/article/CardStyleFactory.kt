/*
 * Picks the seven values of a CardStyle from three switches. The view-more style takes priority
 * over the theme, ThemeConfig then chooses which chapter attributes fill the first two slots, and
 * isSelected only changes the third. Attribute colours are resolved through the passed context so
 * they follow its theme, while plain colour resources go through ResourceUtils without it. When
 * hasOverrideColor is set, the secondary background attribute replaces the second slot in every
 * branch.
 */
package app.article

import android.content.Context
import android.graphics.drawable.ColorDrawable
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import common.ResourceHelper

fun createCardStyle(
    context: Context,
    rootBackgroundType: ThemeConfig,
    isSelected: Boolean,
    isCompact: Boolean,
    hasOverrideColor: Boolean,
    isViewMoreStyle: Boolean
): CardStyle {

    // Resolved only when requested; a null here lets each branch fall back to its own default
    // second colour.
    val overrideColor = if (hasOverrideColor) {
        resolveAttrColor(R.attr.secondary_background_color, context)
    } else null

    return when {
        // Checked before the theme, so rootBackgroundType and isSelected have no effect on
        // view-more cards.
        isViewMoreStyle -> {
            val background = resolveColor(R.color.black_1)
            val title = overrideColor ?: resolveColor(R.color.gray_1)

            // Both values resolve the same attribute, so the third and fourth slots are identical
            // in this branch.
            val dummyCard = resolveAttrColor(R.attr.primary_background_color, context)
            val notSelected = resolveAttrColor(R.attr.primary_background_color, context)

            val textColor = ResourceUtils.getColor(R.color.black_0)
            val icon = ResourceUtils.getResourcesDrawable(R.drawable.card_item_view_more_gray_20)

            val backgroundColor = ResourceUtils.getColor(R.color.gray_5)
            val backgroundDrawable = ColorDrawable(backgroundColor)

            CardStyle(background, title, dummyCard, notSelected, textColor, icon, backgroundDrawable)
        }

        else -> when (rootBackgroundType) {
            ThemeConfig.First -> {
                val primary = resolveAttrColor(R.attr.chapter_background_highlight, context)
                val accent = overrideColor ?: resolveAttrColor(R.attr.chapter_background_base, context)
                // Only this slot depends on isSelected. The unselected and selected colours below
                // are passed as well, whatever the flag.
                val card = if (isSelected) {
                    resolveAttrColor(R.attr.chapter_row_background_selected, context)
                } else {
                    resolveAttrColor(R.attr.chapter_row_background_not_selected, context)
                }
                val unselected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_not_selected)
                val selected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_selected)
                val background = ResourceHelper.getDrawableOfAttribute(context, R.attr.cardViewMoreBackground)
                val tempColor = ResourceHelper.attrColor(context, R.attr.chapter_background_base)
                val tempBackground = ColorDrawable(tempColor)

                CardStyle(primary, accent, card, unselected, selected, background, tempBackground)
            }

            // Differs from First and Third only by swapping the base and highlight attributes
            // between the first two slots; First and Third build identical styles.
            ThemeConfig.Second -> {
                val primary = resolveAttrColor(R.attr.chapter_background_base, context)
                val accent = overrideColor ?: resolveAttrColor(R.attr.chapter_background_highlight, context)
                val card = if (isSelected) {
                    resolveAttrColor(R.attr.chapter_row_background_selected, context)
                } else {
                    resolveAttrColor(R.attr.chapter_row_background_not_selected, context)
                }
                val unselected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_not_selected)
                val selected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_selected)
                val background = ResourceHelper.getDrawableOfAttribute(context, R.attr.cardViewMoreBackground)
                val tempColor = ResourceHelper.attrColor(context, R.attr.chapter_background_base)
                val tempBackground = ColorDrawable(tempColor)

                CardStyle(primary, accent, card, unselected, selected, background, tempBackground)
            }

            ThemeConfig.Third -> {
                val primary = resolveAttrColor(R.attr.chapter_background_highlight, context)
                val accent = overrideColor ?: resolveAttrColor(R.attr.chapter_background_base, context)
                val card = if (isSelected) {
                    resolveAttrColor(R.attr.chapter_row_background_selected, context)
                } else {
                    resolveAttrColor(R.attr.chapter_row_background_not_selected, context)
                }
                val unselected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_not_selected)
                val selected = ResourceHelper.attrColor(context, R.attr.chapter_row_background_selected)
                val background = ResourceHelper.getDrawableOfAttribute(context, R.attr.cardViewMoreBackground)
                val tempColor = ResourceHelper.attrColor(context, R.attr.chapter_background_base)
                val tempBackground = ColorDrawable(tempColor)

                CardStyle(primary, accent, card, unselected, selected, background, tempBackground)
            }
        }
    }
}

private fun resolveColor(resId: Int): Int =
    ResourceUtils.getColor(resId)

/**
 * Resolves against the given context's theme, unlike resolveColor.
 */
private fun resolveAttrColor(attr: Int, context: Context): Int =
    ResourceHelper.attrColor(context, attr)
