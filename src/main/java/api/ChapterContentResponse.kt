package api

/**
 * A chapter's content as the web API sends it: the chapter's guid and its HTML, in plain text.
 */
class ChapterContentResponse(val data: Data?) {

    class Data(
        val chapter_guid: String? = null,
        val content: String? = null
    )
}
