/*
 * Signs reader one in, opens a novel's detail, taps the cover's rating block and picks a choice in
 * the popup dialog. It then checks that the server store keeps a rating row for that reader and
 * novel. The popup is taken as the latest dialog Robolectric has recorded, and its rows are found
 * by text. Waits poll the main looper and return quietly on timeout, so an assert follows each
 * one.
 */
package com.dorvoza.readawrite.ui.reader.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.access.ServiceLocator;
import com.dorvoza.readawrite.R;
import com.dorvoza.readawrite.business.articles.model.Article;
import com.dorvoza.readawrite.business.users.UserManager;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import screen.Screen;
import server.ApiServer;
import server.TestServer;

/** The cover's rating block opens the rating popup; the kind a reader picks is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRatingTest {
    @Before public void startServer() throws Exception { TestServer.start(); }
    @After public void stopServer() { TestServer.stop(); }

    /**
     * Depth-first text match with no visibility check; null when no text view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs up to 400 rounds of idling the main looper with a 50 ms sleep, and returns quietly on
     * timeout.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
    }

    /**
     * True when a ratings row has user_id 1001, the given article guid and the given rating_id.
     * The user and article are compared as strings and rating_id as an int.
     */
    private static boolean rated(String article, int ratingId) {
        for (JsonObject row : ApiServer.store().list("ratings")) {
            if ("1001".equals(row.get("user_id").getAsString()) && article.equals(row.get("article_guid").getAsString())
                    && row.get("rating_id").getAsInt() == ratingId) return true;
        }
        return false;
    }

    private static View popupRow(String text) {
        Dialog popup = ShadowDialog.getLatestDialog();
        // Gives null until the latest dialog exists and is showing, so the wait before the tap
        // retries until the popup is up.
        return popup == null || !popup.isShowing() ? null : find(popup.getWindow().getDecorView(), text);
    }

    @Test
    public void ratingChosenOnTheCoverReachesTheServer() throws Exception {
        UserManager users = ServiceLocator.getUserManager();
        ServiceLocator.getUserManager().logout(null);
        users.loginWithToken("login-token-reader-one", null);
        waitUntil(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity.Companion.start(app, new Article("a-lantern", "The Lantern Keeper", null), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> find(root, "Two Quills") != null); // the loaded cover's writer

        Screen.tap(root.findViewById(R.id.cover_rating)); // the cover's rating block
        // The popup opens through queued work, so the row is awaited before it is fetched.
        waitUntil(() -> popupRow("Can't wait") != null);
        View choice = popupRow("Can't wait");
        assertTrue("the popup offers the kinds of rating", choice != null);

        Screen.tap(choice);
        // The rating reaches the server through a request, so the test waits for the stored row.
        waitUntil(() -> rated("a-lantern", 2));
        assertTrue("the server keeps the reader's rating", rated("a-lantern", 2));
    }
}
