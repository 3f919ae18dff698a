package app.search

import app.list.ListItem

/** Events a list of articles sends to the view model behind it. */
interface ViewModelEvent {
    /** An article row was tapped; screens without article rows ignore it. */
    fun onArticleItemClick(articleItemViewModel: ListItem) {}
}
