/*
 * Declares Retrofit GET calls whose full address is passed at call time through @Url. Each reply
 * is parsed straight into a model, with no ResponseBody envelope.
 */
package com.dorvoza.readawrite.dataaccess.webservice.s3api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.dorvoza.readawrite.business.comments.model.EventRatingModel;

public interface S3API {

    @GET
    Call<DonateCodeEventModel> getDonateCodeEventDetail(@Url String url);

    /**
     * getEventRatingDetail
     */
    @GET
    Call<EventRatingModel> getEventRatingDetail(@Url String url);

}
