package events

import com.dorvoza.readawrite.ui.addauthor.AuthorModel

/**
 * Posted after a pen name was added on the server.
 */
class AddAuthorSuccessEvent(val author: AuthorModel)
