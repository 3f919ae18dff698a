package base

/**
 * Marks a view contract; the contracts that extend it name the calls.
 */
interface BaseView
