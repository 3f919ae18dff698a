package events

import com.dorvoza.readawrite.ui.addauthor.AuthorModel

/**
 * Posted after a pen name was deleted on the server.
 */
class DeleteAuthorSuccessEvent(val author: AuthorModel)
