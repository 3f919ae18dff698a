package htmlitem

/**
 * What a text row of parsed page content holds: running text, or a heading.
 */
enum class TextItemType {
    TEXT,
    HEADING
}
