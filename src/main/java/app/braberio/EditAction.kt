/*
 * Defines a closed set of edit actions. Replace carries an optional value, and Revert carries a
 * mutable flag shared by reference.
 */
package app.braberio

import java.util.concurrent.atomic.AtomicBoolean

sealed class EditAction {
    data class Replace(val value: String? = null) : EditAction()

    data class Revert(val isAlreadyIgnore: AtomicBoolean = AtomicBoolean(false)) :
        EditAction()

    object Confirm : EditAction()

    object Discard : EditAction()

    object Undo : EditAction()
}
