package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Article.publisherSearchYoutubeKeys: the video keys a writer may embed.
 */
class PublisherSearchYoutubeKeys {

    /**
     * The keys, in the order the server keeps them.
     */
    class Data(val data_list: List<String>? = null)
}
