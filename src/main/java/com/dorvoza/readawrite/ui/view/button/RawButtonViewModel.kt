/*
 * Holds the display state of a RawButton as data-binding observables and recomputes derived values
 * when their inputs change. Constructor arguments seed the observables. The setters and the
 * callbacks registered in init write new inputs into the private fields, then push rebuilt
 * drawables, style resource ids and sizes into the exposed observables. buildDrawable and the
 * style id lookup both read those private fields, so each change stores the field first and
 * rebuilds second. Height, text size and paddings are worked out at read time from size, icon type
 * and overrides through DisplayUtils.dpToPx.
 */
package com.dorvoza.readawrite.ui.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import util.DisplayUtils

class RawButtonViewModel(
    private val context: Context,
    val text: String,
    val leftIcon: Drawable?,
    val rightIcon: Drawable?,
    private var buttonType: RawButton.RawButtonType?,
    private var size: RawButton.RawButtonSize,
    private var iconType: RawButton.RawButtonWithIcon,
    private var textColor: ColorStateList?,
    private var colorResId: Int,
    private var paddingResId: Int,
    private var heightOverride: Int,
    private var textSizeOverride: Int,
    defaultResId: Int?,
    customized: Boolean,
    syncDefaultResId: Boolean,
    private val noPadding: Boolean,
    private var iconTintResId: Int
) {

    val textObservable = ObservableField(text)
    val leftIconObservable = ObservableField(leftIcon)
    val rightIconObservable = ObservableField(rightIcon)
    private val typeObservable: ObservableField<RawButton.RawButtonType?> = ObservableField(buttonType)
    /**
     * When customized is true, the drawable starts null and resIdObservable starts at 0, so no
     * built-in style applies until a callback below sets them.
     */
    val drawableObservable = ObservableField(if (!customized) buildDrawable() else null)
    /**
     * The style for the button type wins; when RawButtonStyles.resIdFor gives null, paddingResId
     * is used instead.
     */
    val resIdObservable = ObservableInt(if (!customized) RawButtonStyles.resIdFor(buttonType) ?: paddingResId else 0)
    /**
     * A default style id is exposed only for buttons created without a type; otherwise it stays
     * null unless the padding callback copies into it.
     */
    val defaultResIdObservable: ObservableField<Int?> = ObservableField(if (buttonType == null) defaultResId else null)
    val textColorObservable = ObservableField(textColor)
    val colorResIdObservable: ObservableInt = ObservableInt(colorResId)
    val paddingResIdObservable = ObservableInt(paddingResId)
    /**
     * Seeded from the height and textSize getters below, which already see the constructor's size
     * and overrides; setSize refreshes both.
     */
    val heightObservable = ObservableField(height)
    val textSizeObservable = ObservableField(textSize)

    init {
        typeObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The new type is read from the sender, while buildDrawable reads the buttonType
                // field, which setButtonType has already updated.
                val type = (sender as ObservableField<RawButton.RawButtonType>)
                drawableObservable.set(buildDrawable())

                resIdObservable.set(RawButtonStyles.resIdFor(type.get()) ?: paddingResId)
            }
        })
        colorResIdObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val field = (sender as ObservableInt)
                // Copy the new id into the field first, since buildDrawable reads the field and
                // not the observable.
                colorResId = field.get()

                drawableObservable.set(buildDrawable())
            }
        })
        paddingResIdObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val field = (sender as ObservableInt)
                paddingResId = field.get()

                // Recompute the style id with the new padding id as the fallback; if
                // syncDefaultResId is set, the default id then mirrors that result.
                resIdObservable.set(RawButtonStyles.resIdFor(buttonType) ?: paddingResId)
                if (syncDefaultResId) {
                    defaultResIdObservable.set(resIdObservable.get())
                }
            }
        })
        textColorObservable.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val field = (sender as ObservableField<ColorStateList?>)
                // Same order as for the color: store the value, then rebuild, so the drawable uses
                // the new text color.
                textColor = field.get()

                drawableObservable.set(buildDrawable())
            }
        })

    }

    /**
     * Assign the field before setting the observable: the type callback rebuilds the drawable from
     * buttonType, so the reverse order would build it with the old type.
     */
    fun setButtonType(rawButtonType: RawButton.RawButtonType) {
        buttonType = rawButtonType
        typeObservable.set(rawButtonType)
    }

    /**
     * Only the field changes and nothing is notified, so startPadding, endPadding and
     * matchesIconType show the new type only when read again.
     */
    fun setIconType(rawButtonWithIcon: RawButton.RawButtonWithIcon) {
        iconType = rawButtonWithIcon
    }

    fun setText(text: String) {
        textObservable.set(text)
    }

    /**
     * Pushes the new height and text size into their observables; the paddings are not observed
     * and are only recomputed when read.
     */
    fun setSize(size: RawButton.RawButtonSize) {
        this.size = size
        heightObservable.set(height)
        textSizeObservable.set(textSize)
    }

    /**
     * Used by the drawableObservable initializer and the init callbacks; reads the current
     * buttonType, textColor, colorResId and iconTintResId fields.
     */
    fun buildDrawable() = RawButtonStyles.createBackground(buttonType, context, textColor, colorResId, iconTintResId)

    // a negative override falls back to the size-based default
    val height: Float
        get() {
            if (heightOverride >= 0) return heightOverride.toFloat()
            return when (size) {
                RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(40f, context)
                RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(32f, context)
                RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(24f, context)
            }
        }

    /**
     * Only exactly -1 selects the size default; any other override value is returned unchanged as
     * a float. Without an override, NORMAL gives dpToPx(14f).
     */
    val textSize: Float
        get() {
            if (textSizeOverride != -1) return textSizeOverride.toFloat()
            return when (size) {
                RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(16f, context)
                RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
                RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(13f, context)
            }
        }

    /**
     * Padding on the side that holds an icon is smaller. With ICON_LEFT, NORMAL gives 14dp here
     * but 16dp at the end, and ICON_BOTH_SIDE shrinks both sides. noPadding forces 0 whatever the
     * size or icon type.
     */
    val startPadding: Float
        get() {
            if (noPadding) return 0f
            return when (iconType) {
                RawButton.RawButtonWithIcon.NO_ICON -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(20f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(16f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(16f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_LEFT -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(18f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(12f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_RIGHT -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(20f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(16f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(16f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_BOTH_SIDE -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(18f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(12f, context)
                    }
                }
            }
        }

    /**
     * Mirror of startPadding: the end side shrinks for ICON_RIGHT and ICON_BOTH_SIDE. For example,
     * SMALL gives 12dp instead of 16dp.
     */
    val endPadding: Float
        get() {
            if (noPadding) return 0f
            return when (iconType) {
                RawButton.RawButtonWithIcon.NO_ICON -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(20f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(16f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(16f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_LEFT -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(20f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(16f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(16f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_RIGHT -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(18f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(12f, context)
                    }
                }
                RawButton.RawButtonWithIcon.ICON_BOTH_SIDE -> {
                    when (size) {
                        RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(18f, context)
                        RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
                        RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(12f, context)
                    }
                }
            }
        }

    /**
     * Same size table as textSize, but it ignores textSizeOverride, so it gives the size-based
     * value even when an override is set.
     */
    val defaultTextSize: Float
        get() = when (size) {
            RawButton.RawButtonSize.LARGE -> DisplayUtils.dpToPx(16f, context)
            RawButton.RawButtonSize.NORMAL -> DisplayUtils.dpToPx(14f, context)
            RawButton.RawButtonSize.SMALL -> DisplayUtils.dpToPx(13f, context)
        }

    /**
     * True when the requested side equals the current icon type, or whenever the button has icons
     * on both sides. With ICON_BOTH_SIDE, both ICON_LEFT and ICON_RIGHT match, while NO_ICON
     * matches only NO_ICON.
     */
    fun matchesIconType(thisRawIcon: RawButton.RawButtonWithIcon): Boolean {
        return thisRawIcon == iconType || iconType == RawButton.RawButtonWithIcon.ICON_BOTH_SIDE
    }
}
