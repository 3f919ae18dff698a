package chatstory

/**
 * Image URLs removed from a chat-novel chapter while editing, kept per chapter guid until the
 * server has been told to delete them.
 */
interface ChatStoryImageUrlToDeleteStorage {
    fun clearImageUrls(chapterGuid: String)

    fun getImageUrls(chapterGuid: String): List<String>

    fun saveImageUrls(chapterGuid: String, imageUrl: List<String>)
}
