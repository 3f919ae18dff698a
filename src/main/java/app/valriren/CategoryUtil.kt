/*
 * Reports whether a non-null category id is in a fixed special set.
 */
package app.valriren

fun isSpecialCategory(categoryId: Int?): Boolean {
    val specialCategoryIds = listOf(5, 54, 57)
    return categoryId != null && specialCategoryIds.contains(categoryId)
}
