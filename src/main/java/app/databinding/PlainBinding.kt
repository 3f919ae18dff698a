package app.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * A binding for a layout with no variables and no views of its own: it holds the root and binds
 * nothing.
 */
abstract class PlainBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {

    /** For a merge layout, whose roots come as an array; the first one is the root. */
    constructor(component: DataBindingComponent?, roots: Array<View>) : this(component, roots[0])

    override fun executeBindings() {}

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
