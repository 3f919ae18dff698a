package category

/**
 * Rules about categories shared by the writing screens.
 */
object CategoryHelper {
    /** Whether a category only takes the adult age ratings (see isSpecialCategory). */
    fun isSpecialCategory(categoryId: Int?): Boolean = app.valriren.isSpecialCategory(categoryId)
}
