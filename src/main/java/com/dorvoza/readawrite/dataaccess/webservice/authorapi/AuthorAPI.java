/*
 * Declares Retrofit POST endpoints under api=Author, for publishers who manage authors and for
 * readers who open an author page. Each one sends its request object as the body and returns a
 * Call over ResponseBody.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface AuthorAPI {
    @POST("index.php?api=Author&method=publisherCreateAuthor")
    Call<ResponseBody<PublisherCreateAuthorData>> publisherCreateAuthor(@Body PublisherCreateAuthorRequest request);

    @POST("index.php?api=Author&method=publisherEditAuthor")
    Call<ResponseBody<Void>> publisherEditAuthor(@Body PublisherEditAuthorRequest request);

    /**
     * Returns no data payload, so the result of the check has to be read from the ResponseBody
     * wrapper itself.
     */
    @POST("index.php?api=Author&method=publisherCheckDuplicateAuthorName")
    Call<ResponseBody<Void>> publisherCheckDuplicateAuthorName(@Body PublisherCheckDuplicateAuthorNameRequest request);

    @POST("index.php?api=Author&method=publisherDeleteAuthor")
    Call<ResponseBody<Void>> publisherDeleteAuthor(@Body PublisherDeleteAuthorRequest request);

    @POST("index.php?api=Author&method=publisherSearchAuthor")
    Call<ResponseBody<PublisherSearchAuthorData>> publisherSearchAuthor(@Body PublisherSearchAuthorRequest request);

    @POST("index.php?api=Author&method=userGetAuthorPage")
    Call<ResponseBody<UserGetAuthorPageData>> userGetAuthorPage(@Body UserGetAuthorPageRequest request);
}
