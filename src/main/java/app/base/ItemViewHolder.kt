package app.base

/**
 * The row holder the app's list adapters hand to their bind hooks.
 */
typealias ItemViewHolder = common.BindingViewHolder
