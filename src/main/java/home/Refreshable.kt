/*
 * Single-method contract whose refresh takes no arguments and returns nothing.
 */
package home

interface Refreshable {
    fun refresh()
}
