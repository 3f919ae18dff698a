package app.page

/** How the reader moves through a chapter: by scrolling or page by page. */
enum class PageState {
    SCROLL,
    PAGING
}
