package app.event

import androidx.lifecycle.Observer

/**
 * An Observer that hands every value to block.
 */
class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        block(t)
    }
}
