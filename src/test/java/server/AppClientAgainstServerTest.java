/*
 * Exercises the app's Retrofit service interfaces and Gson reply classes directly against a local
 * test server loaded from data.json, with no screen involved. Each test builds a fresh Retrofit on
 * the server's address, runs calls synchronously with execute, and checks that fields parse. The
 * calls cover a token login whose session token feeds a user-info call, a banner search, and a
 * news-feed check id that feeds the feed request.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.BannerAPI;
import com.dorvoza.readawrite.dataaccess.webservice.bannerapi.UserSearchBannerData;
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest;
import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedAPI;
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedCheckData;
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel;
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.UserGetNewsFeedRequest;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserAPI;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserInfoData;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserLoginData;
import com.dorvoza.readawrite.dataaccess.webservice.userapi.UserLoginWithTokenRequest;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's own service interfaces and reply classes, read from the stand-in server's replies. */
public class AppClientAgainstServerTest {

    private Retrofit retrofit;

    @Before
    public void start() throws IOException {
        // The data file is looked up relative to the working directory: first under stubs/server,
        // otherwise two directory levels up.
        String data = Files.exists(Paths.get("stubs/server/data.json")) ? "stubs/server/data.json" : "../../stubs/server/data.json";
        // Port 0 is passed, and the base URL is taken from the server's return value, so the
        // client uses whatever address the server reports.
        String baseUrl = ApiServer.start(0, data);
        // The converter's date format lets Gson turn strings in year-month-day hour:minute:second
        // form into Date fields. The feed's getDate_begin, checked non-null below, depends on it.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build();
    }

    @After
    public void stop() {
        ApiServer.stop();
    }

    @Test
    public void signInThenReadUser() throws IOException {
        UserAPI api = retrofit.create(UserAPI.class);
        // execute runs the call on this thread. Under Retrofit, body() holds the decoded
        // ResponseBody only for a successful HTTP reply, so it is checked for non-null first.
        ResponseBody<UserLoginData> login = api.userLoginWithToken(new UserLoginWithTokenRequest("login-token-young-reader", "device-1")).execute().body();
        assertNotNull(login);
        assertTrue(login.getStatus().isSuccess());
        String session = login.getData().getSession_token();
        ResponseBody<UserInfoData> info = api.userGetUserInfo(new RequestWithToken(session)).execute().body();
        assertEquals("young_reader", info.getData().getUsername());
        assertEquals(Integer.valueOf(0), info.getData().is_adults());
    }

    @Test
    public void bannersAndNewsFeedParse() throws IOException {
        BannerAPI banners = retrofit.create(BannerAPI.class);
        ResponseBody<UserSearchBannerData> reply = banners.userSearchBanner(1L, "MENU", null, null, "WBT", "AND", "2.530").execute().body();
        assertEquals(Integer.valueOf(2), reply.getData().getCount());
        assertEquals("gotoarticle", reply.getData().getBanner_list().get(0).getAction_type());

        NewsFeedAPI feed = retrofit.create(NewsFeedAPI.class);
        ResponseBody<NewsFeedCheckData> check = feed.userCheckNewsFeed(new BaseRequest()).execute().body();
        String checkId = check.getData().getCheck_id();
        // The check id returned by userCheckNewsFeed is the input to userGetNewsFeed, so the two
        // calls must run in this order.
        List<NewsFeedDataModel> items = feed.userGetNewsFeed(new UserGetNewsFeedRequest(checkId)).execute().body().getData();
        assertEquals(2, items.size());
        assertNotNull(items.get(0).getDate_begin());
        assertEquals("AND", items.get(0).getRequirement_list().get(0).getApp_platform());
    }
}
