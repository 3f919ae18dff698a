package com.dorvoza.readawrite.dataaccess.webservice.tagapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Tag endpoints of the writer's side.
 */
public interface TagAPI {

    /**
     * Replaces the tags, genre tags and sub-categories of an article.
     */
    @POST("index.php?api=Tag&method=publisherEditArticleTag")
    Call<ResponseBody<Object>> publisherEditArticleTag(@Body PublisherEditArticleTagRequest request);
}
