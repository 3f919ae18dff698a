package app.adapter

import common.BindingViewHolder

/**
 * The row holder of the app's data-bound list adapter.
 */
typealias AdapterViewHolder = BindingViewHolder
