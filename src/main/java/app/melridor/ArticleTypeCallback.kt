/*
 * Declares the submit and cancel callbacks for article type selection.
 */
package app.melridor

interface ArticleTypeCallback {
    fun onSubmit(title: String, mainCategoryId: Int, subCategoryId: Int, langTypeId: Int, isLocked: Boolean)
    fun onCancel()
}
