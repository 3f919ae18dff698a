package events

import com.dorvoza.readawrite.ui.addauthor.AuthorModel

/**
 * Posted after a pen name was edited on the server.
 */
class EditAuthorSuccessEvent(val author: AuthorModel)
