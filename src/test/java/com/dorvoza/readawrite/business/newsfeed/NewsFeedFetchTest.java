/*
 * Checks the news feed cache against the test server in two ways: by calling its suspend fetch
 * methods directly, and by backgrounding and resuming the main activity. Setup starts the server,
 * signs out and clears the cache before each test, so no feed ids left from an earlier test are
 * kept. The first test runs the cache's coroutines with runBlocking and compares titles in order.
 * The second logs in, takes the activity through stop and start, and scans the view tree for the
 * item that pops up.
 */
package com.dorvoza.readawrite.business.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.dorvoza.readawrite.ui.main.NewMainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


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

/**
 * The news feed the app keeps is fetched from the web API's current feed set, and a user
 * who never synced sees its new items on the main screen when the app comes back.
 */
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

    /**
     * Maps feeds to their titles in list order, so the equality checks below also check order.
     */
    private static List<String> titles(List<NewsFeedDataModel> feeds) {
        List<String> titles = new ArrayList<>();
        for (NewsFeedDataModel feed : feeds) titles.add(feed.getTitle());
        return titles;
    }

    @Test
    public void refreshFetchesTheServersFeedSet() throws Exception {
        NewsFeedCache cache = ServiceLocator.getNewsFeedCache();

        // runBlocking runs the suspend function from Java by passing the lambda's continuation
        // through. The result must report isSuccess before getValue is read.
        Result<GetNewsFeedContent.NewsFeedResult, List<NewsFeedDataModel>> fetched = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.fetchNewsFeedContent(true, false, continuation));
        assertTrue("the feed set is fetched", fetched.isSuccess());
        List<String> expected = List.of("Blue lamps everywhere", "Chat stories week");
        assertEquals(expected, titles(fetched.getValue()));

        // Called right after the fetch with the same flags, so the same expected list serves for
        // both checks.
        List<NewsFeedDataModel> newest = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> cache.getNewestNewsFeedContent(true, false, continuation));
        assertEquals("with nothing shown yet, every item of the set is new", expected, titles(newest));
    }

    /**
     * Polls the condition for at most 400 passes, idling the main looper and sleeping 50 ms each
     * time (about 20 seconds), and returns without failing on timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly. A
     * match counts only when View.isShown holds, so a hidden exact match yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aNewUsersFeedPopsUpOnTheMainScreenWhenTheAppComesBack() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
        // setup takes the activity through create, start and resume, and the idle lets its startup
        // work finish before the lifecycle steps below.
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The user leaves the app and comes back to it.
        main.pause().stop();
        // One second of looper time passes while the activity is stopped, between leaving the app
        // and coming back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.start().resume();
        View root = main.get().getWindow().getDecorView();
        waitUntil(() -> shows(root, "Blue lamps everywhere"));

        // The feed is the fragment tagged newsFeed. It must be visible, and only the first feed
        // item is expected on screen.
        Fragment feed = main.get().getSupportFragmentManager().findFragmentByTag("newsFeed");
        assertTrue("the news feed is shown", feed != null && feed.isVisible());
        assertTrue(shows(root, "Blue lamps everywhere"));
        assertFalse("an item that does not pop up stays out", shows(root, "Chat stories week"));
    }
}
