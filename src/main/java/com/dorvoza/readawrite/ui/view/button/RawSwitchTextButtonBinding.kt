/*
 * Two-way data-binding adapters for the iconSelectedState attribute of RawSwitchTextButton: one
 * reads the view's state, and the other writes it and reports state changes back.
 */
package com.dorvoza.readawrite.ui.view.button

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

@InverseBindingAdapter(attribute = "iconSelectedState", event = "iconSelectedStateAttrChanged")
fun getIconState(view: RawSwitchTextButton): SwitchIconButton.State {
    return view.iconSelectedState
}

/**
 * State of icon
 */
@BindingAdapter("iconSelectedState")
fun bindIconState(view: RawSwitchTextButton, selected: SwitchIconButton.State, listener: InverseBindingListener) {
    view.iconSelectedState = selected

    // Registers a listener so that a state change calls listener.onChange, after which data
    // binding reads the value back through getIconState.
    view.setStateListener(object : RawSwitchTextButton.StateListener {
        override fun onStateChanged(state: SwitchIconButton.State) {
            listener.onChange()
        }
    })

}
