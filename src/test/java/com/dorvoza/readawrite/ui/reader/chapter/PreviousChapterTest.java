/*
 * Signs reader one in, puts a purchase of chapter c-lantern-2 into the test server's store, opens
 * that chapter, and taps the reader's previous button. Before and after the tap it checks the web
 * view's HTML, the presenter's current chapter, the previous button's visibility and the footer
 * text. Setup starts the server and waits for LOGGED_IN; teardown logs out, then stops the server.
 */
package com.dorvoza.readawrite.ui.reader.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.access.ServiceLocator;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/**
 * The reader's previous chapter button opens the chapter before the one on screen, which
 * is no longer marked as the latest chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviousChapterTest {

    @Before
    public void signIn() throws Exception {
        TestServer.start();
        UserManager users = ServiceLocator.getUserManager();
        // Logging out first means only this login can make the status LOGGED_IN.
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);
    }

    @After
    public void stopServer() {
        ServiceLocator.getUserManager().logout(null);
        TestServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with 50 ms sleeps, about 20 seconds. On a timeout it returns
        // without failing, so the assertion after each wait is what reports the failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String pageText(NewChapterReaderActivity activity) {
        WebView web = findWebView(activity.getWindow().getDecorView());
        ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        // Returns an empty string when there is no web view or no page yet, so contains checks
        // come out false instead of throwing.
        return data == null ? "" : data.data;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void previousButtonOpensTheChapterBefore() throws Exception {
        // A purchase row for user 1001 and chapter c-lantern-2, stored under its entry_id. It is
        // put in place before the activity is built, so it exists from the reader's first request.
        JsonObject bought = new JsonObject();
        bought.addProperty("entry_id", "1001:c-lantern-2");
        bought.addProperty("user_id", "1001");
        bought.addProperty("chapter_guid", "c-lantern-2");
        ApiServer.store().put("purchases", "entry_id", bought);
        NewChapterReaderActivity activity = Robolectric.buildActivity(NewChapterReaderActivity.class,
                NewChapterReaderActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "c-lantern-2", false, false))
                .setup().get();
        waitUntil(() -> pageText(activity).contains("By morning every lamp in town burned blue."));

        android.widget.TextView footer = activity.findViewById(R.id.readerNextChapterText);
        String latest = activity.getString(R.string.reader_latest_chapter);
        // The footer text is set after the chapter loads, so the test waits until it equals the
        // latest-chapter string.
        waitUntil(() -> latest.contentEquals(footer.getText()));
        assertEquals("chapter 2 is the latest", latest, footer.getText().toString());
        View previous = activity.findViewById(R.id.readerPreviousButton);
        assertEquals("chapter 2 has a chapter before it", View.VISIBLE, previous.getVisibility());
        View panel = activity.findViewById(R.id.readerPanel);
        int[] panelAt = new int[2];
        int[] previousAt = new int[2];
        panel.getLocationInWindow(panelAt);
        previous.getLocationInWindow(previousAt);
        // The panel's bottom edge, its top y plus its height, must sit at or above the button's
        // top. For example, a panel at y 1000 that is 200 tall passes only if the button starts at
        // y 1200 or lower.
        assertTrue("the pull-up panel leaves the bottom bar free", panelAt[1] + panel.getHeight() <= previousAt[1]);
        Screen.tap(previous);
        waitUntil(() -> pageText(activity).contains("The lantern keeper lit the first lamp"));

        assertTrue(pageText(activity), pageText(activity).contains("The lantern keeper lit the first lamp"));
        NewChapterReaderViewFragment reader = (NewChapterReaderViewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("NewChapterReaderViewFragment");
        // The presenter, not just the page, must now point at the first chapter.
        assertEquals("c-lantern-1", reader.getPresenter().getCurrentChapter().getChapterGuid());
        // The button's visibility changes only after the new chapter loads, so the test polls
        // until it is GONE.
        waitUntil(() -> previous.getVisibility() == View.GONE);
        assertEquals("the first chapter has none before it", View.GONE, previous.getVisibility());
        // The footer is empty once the chapter shown is not the latest.
        assertEquals("chapter 1 is not the latest", "", footer.getText().toString());
    }
}
