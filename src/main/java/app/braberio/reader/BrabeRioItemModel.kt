package app.braberio.reader

/**
 * One entry of a chat-novel chapter. [id] is the entry's place-independent number within the
 * chapter.
 */
interface BrabeRioItemModel {
    val id: Int
}
