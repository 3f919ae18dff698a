package com.dorvoza.readawrite.business.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.access.Result;
import app.access.ServiceLocator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.TestServer;

/** Job 26: the news feed the app keeps is fetched from the web API's current feed set. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedFetchTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // The cache and the user are made once per test run: start signed out, with no feed ids kept.
        ServiceLocator.getUserManager().logout(null);
        ServiceLocator.getNewsFeedCache().clearCache();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    private static List<String> titles(List<NewsFeedDataModel> feeds) {
        List<String> titles = new ArrayList<>();
        for (NewsFeedDataModel feed : feeds) titles.add(feed.getTitle());
        return titles;
    }

    @Test
    public void refreshFetchesTheServersFeedSet() throws Exception {
        NewsFeedCache cache = ServiceLocator.getNewsFeedCache();

        Result<GetNewsFeedContent.NewsFeedResult, List<NewsFeedDataModel>> fetched = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.fetchNewsFeedContent(true, false, continuation));
        assertTrue("the feed set is fetched", fetched.isSuccess());
        List<String> expected = List.of("Blue lamps everywhere", "Chat stories week");
        assertEquals(expected, titles(fetched.getValue()));

        List<NewsFeedDataModel> newest = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.getNewestNewsFeedContent(true, false, continuation));
        assertEquals("with nothing shown yet, every item of the set is new", expected, titles(newest));
    }
}
