package posttype

/**
 * Which badge a verified account shows, from its id-card verification level: a publisher, a
 * tagged writer, a keyword account, or none.
 */
sealed class TagDelegate {
    object Publisher : TagDelegate()
    object Tag : TagDelegate()
    object Keyword : TagDelegate()
    object None : TagDelegate()
}
