package categories

/**
 * The content of one category page, as a category navigation view is given it to show.
 */
class CategoryPageData
