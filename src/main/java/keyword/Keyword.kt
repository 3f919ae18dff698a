/*
 * Immutable value holding an id, keyword text and an isExact flag; equality compares all three.
 */
package keyword

data class Keyword(val id: String, val keyword: String, val isExact: Boolean)
