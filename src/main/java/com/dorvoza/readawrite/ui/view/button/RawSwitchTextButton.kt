package com.dorvoza.readawrite.ui.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button carrying a switch icon: a tap switches [iconSelectedState], and the state
 * listener hears each change the user makes. Setting the state from code tells no one.
 */
class RawSwitchTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Hears the icon's state after the user switched it. */
    interface StateListener {
        fun onStateChanged(state: SwitchIconButton.State)
    }

    private var stateListener: StateListener? = null

    var iconSelectedState: SwitchIconButton.State = SwitchIconButton.State.UNSELECTED
        set(value) {
            field = value
            isSelected = value == SwitchIconButton.State.SELECTED
        }

    init {
        setOnClickListener {
            iconSelectedState = if (iconSelectedState == SwitchIconButton.State.SELECTED) {
                SwitchIconButton.State.UNSELECTED
            } else {
                SwitchIconButton.State.SELECTED
            }
            stateListener?.onStateChanged(iconSelectedState)
        }
    }

    fun setStateListener(listener: StateListener?) {
        stateListener = listener
    }
}
