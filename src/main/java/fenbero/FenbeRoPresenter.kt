package fenbero

/** The home comment tab's presenter: loads the comments page by page for its [CommentView]. */
interface FenbeRoPresenter {

    fun attach(view: CommentView)

    fun load()

    fun loadMore()

    fun refresh()

    fun onDestroyView()
}
