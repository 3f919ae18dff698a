package app.article.usecase

import java.util.Date

/**
 * What the user can do with passes on one article: the kinds of pass that work on it, how many
 * the user can still spend, how many hours a chapter opened with a pass stays readable, and until
 * when this answer may be kept before it is asked for again.
 *
 * @param passTypeNames the names of the kinds of pass, as the server lists them
 */
class PassInfo(
    passTypeNames: List<String>?,
    val passCount: Int,
    val readableEndHours: Int,
    val expireDate: Date
) {
    /** The kinds of pass, in the server's order; null when the server sent none. */
    val passTypes: List<PassType>? = passTypeNames?.map { PassType(it) }

    /** One kind of pass that works on the article. */
    class PassType(val passTypeName: String)
}
