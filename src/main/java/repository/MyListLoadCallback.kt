package repository

import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.UserSearchListListData

/**
 * Told how loading the user's reading lists went, page by page.
 */
interface MyListLoadCallback {
    /** A page arrived; [result] null keeps what is shown. */
    fun onLoaded(result: List<UserSearchListListData>?, hasMore: Boolean)

    fun onError(errorMessage: String)

    /** A refresh found nothing new. */
    fun onRefreshEmpty()

    /** The lists should be asked for again. */
    fun onReload()
}
