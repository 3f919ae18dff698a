/*
 * Extends CountableItem with a size value for list rows.
 */
package app.items2

interface DimensionedItem : CountableItem {
    val size : Int
}
