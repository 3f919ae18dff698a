package com.dorvoza.readawrite.dataaccess.webservice.mylistapi;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the "List" API: a user's reading lists, a page at a time, making or changing one,
 * adding articles to one of them, one list with its articles, and deleting or reordering one.
 */
public interface MyListAPI {

    @POST("index.php?api=List&method=userSearchList")
    Call<ResponseBody<UserSearchListData>> userSearchList(@Body UserSearchListRequest request);

    @POST("index.php?api=List&method=userAddArticleToList")
    Call<ResponseBody<Object>> userAddArticleToList(@Body UserAddArticleToListRequest request);

    @POST("index.php?api=List&method=userCreateList")
    Call<ResponseBody<UserCreateListData>> userCreateList(@Body UserCreateListRequest request);

    @POST("index.php?api=List&method=userEditList")
    Call<ResponseBody<UserCreateListData>> userEditList(@Body UserEditListRequest request);

    @POST("index.php?api=List&method=getListDetail")
    Call<ResponseBody<ListDetailData>> getListDetail(@Body ListDetailRequest request);

    @POST("index.php?api=List&method=userDeleteList")
    Call<ResponseBody<Object>> userDeleteList(@Body ListGuidRequest request);

    @POST("index.php?api=List&method=userUpdateListArticles")
    Call<ResponseBody<Object>> userUpdateListArticles(@Body UpdateListArticlesRequest request);
}
