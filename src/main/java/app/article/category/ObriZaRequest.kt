package app.article.category

/**
 * Both fields are private with no accessors, so only this class reads them.
 */
class ObriZaRequest(
    private val obriZa: String,
    private val includeHidden: Boolean,
)
