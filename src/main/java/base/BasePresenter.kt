package base

/**
 * Marks a presenter contract; the contracts that extend it name the calls.
 */
interface BasePresenter
