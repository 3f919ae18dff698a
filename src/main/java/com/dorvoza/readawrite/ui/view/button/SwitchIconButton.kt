package com.dorvoza.readawrite.ui.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An icon button that is either on or off; a tap switches it, and the icon shows the state through
 * the view's selected flag (a selector drawable picks the picture).
 */
class SwitchIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /** Whether the icon is switched on. */
    enum class State {
        SELECTED,
        UNSELECTED,
    }

    var state: State = State.UNSELECTED
        set(value) {
            field = value
            isSelected = value == State.SELECTED
        }

    init {
        setOnClickListener { toggle() }
    }

    /** Switches to the other state. */
    fun toggle() {
        state = if (state == State.SELECTED) State.UNSELECTED else State.SELECTED
    }
}
