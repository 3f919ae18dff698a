/*
 * Three search scopes: all, single chapter and multi chapter.
 */
package app.search

enum class SearchScope {
    ALL,

    SINGLE_CHAPTER,

    MULTI_CHAPTER
}
