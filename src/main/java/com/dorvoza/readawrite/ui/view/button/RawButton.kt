package com.dorvoza.readawrite.ui.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The app's button. Its look comes from the type, size and icon placement a [RawButtonViewModel]
 * holds; the enums below name those choices.
 */
class RawButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** Look of a dialog's button. */
    enum class Style {
        PRIMARY_LINK,
        PRIMARY_TEXT_CARD_BG_LINE2_BORDER
    }

    /** Look of a drop-down or action button. */
    enum class ButtonStyle {
        PRIMARY_TEXT,
        PRIMARY_TEXT_CARD_BG_LINE2_BORDER,
        SECONDARY_TEXT_SECONDARY
    }

    /** Background and text colours of a button. */
    enum class RawButtonType {
        PRIMARY_LINK,
        PRIMARY_TEXT,
        PRIMARY_TEXT_CARD_BG_LINE2_BORDER,
        SECONDARY_TEXT_SECONDARY
    }

    enum class RawButtonSize {
        LARGE,
        NORMAL,
        SMALL
    }

    /** Where the button's icons sit beside its text. */
    enum class RawButtonWithIcon {
        NO_ICON,
        ICON_LEFT,
        ICON_RIGHT,
        ICON_BOTH_SIDE
    }

    /** A null text shows an empty button. */
    fun setButtonText(buttonText: String?) {
        text = buttonText.orEmpty()
    }
}
