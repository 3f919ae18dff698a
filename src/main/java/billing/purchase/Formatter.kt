package billing.purchase

/**
 * Formats the purchase page's amounts.
 */
class Formatter
